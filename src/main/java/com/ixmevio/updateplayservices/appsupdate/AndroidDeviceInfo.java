/*
 * Shows facts about the device's build and display: the os.version property, several Build fields,
 * screen width and height in pixels, density and dpi. It also loads an AdMob adaptive banner once
 * the container has been laid out and a Facebook 50dp banner right away. The AdMob banner is
 * paused and resumed with the activity, and both banners are destroyed in onDestroy.
 */
package com.ixmevio.updateplayservices.appsupdate;

import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.ixmevio.updateplayservices.R;
import com.ixmevio.updateplayservices.utils.PlayApplication;

import base.BaseActivity;
public class AndroidDeviceInfo extends BaseActivity {
    public static final int NO_FLAGS = 0;
    public com.google.android.gms.ads.AdView admobBanner;
    public FrameLayout admobContainer;
    public AdView fbBannerView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deviceinfo);

        admobContainer = (FrameLayout) findViewById(R.id.admob_banner);
        // Deferred by post so that the container has a measured width when the banner size is
        // chosen.
        admobContainer.post(new Runnable() {
            @Override
            public void run() {
                admobBanner = new com.google.android.gms.ads.AdView(AndroidDeviceInfo.this);
                admobBanner.setAdUnitId("YOUR_AD_UNIT_ID");
                // Removes any previous child, so only one banner sits in the container.
                admobContainer.removeAllViews();
                admobContainer.addView(admobBanner);
                float density;
                int adWidthPixels;
                WindowManager windowManager = getWindowManager();
                Display defaultDisplay = windowManager.getDefaultDisplay();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                defaultDisplay.getMetrics(displayMetrics);
                density = displayMetrics.density;
                adWidthPixels = admobContainer.getWidth();
                // Fall back to the screen width before the container is laid out
                if (adWidthPixels == 0) {
                    adWidthPixels = displayMetrics.widthPixels;
                }
                // Pixel width divided by density gives dp; for example 720 px at density 2.0 is
                // 360 dp.
                int adWidth = (int) (adWidthPixels / density);

                com.google.android.gms.ads.AdSize adSize = com.google.android.gms.ads.AdSize

                        .getCurrentOrientationAnchoredAdaptiveBannerAdSize(AndroidDeviceInfo.this, adWidth);
                admobBanner.setAdSize(adSize);
                AdRequest.Builder requestBuilder = new AdRequest.Builder();

                admobBanner.loadAd(requestBuilder.build());

            }
        });

        // Unlike the AdMob banner, this one is created and loaded during onCreate at a fixed 50dp
        // height.
        fbBannerView = new AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.fb_banner);
        linearLayout.addView(fbBannerView);
        fbBannerView.loadAd();


        TextView tvOS, tvAPIlevel, tvDevice, tvModel, tvProduct, tvManufacture, tvFingerprint, tvHardware, tvScreenheight, tvScreenwidth, tvDpi, tvDenisty;

        tvOS = findViewById(R.id.tvOS);
        tvAPIlevel = findViewById(R.id.tvApilevel);
        tvDevice = findViewById(R.id.tvDevice);
        tvModel = findViewById(R.id.tvModel);
        tvProduct = findViewById(R.id.tvProduct);
        tvManufacture = findViewById(R.id.tvManufacture);
        tvFingerprint = findViewById(R.id.tvFingerprint);
        tvHardware = findViewById(R.id.tvHardware);
        tvDpi = findViewById(R.id.tvDpi);
        tvScreenwidth = findViewById(R.id.tvScreenwidth);
        tvScreenheight = findViewById(R.id.tvScreenheight);
        tvDenisty = findViewById(R.id.tvDenisty);

        // On Android the os.version property reports the Linux kernel version string.
        tvOS.setText(System.getProperty("os.version").toString());
        // Build.VERSION.SDK is the API level in string form.
        tvAPIlevel.setText(Build.VERSION.SDK.toString());
        tvDevice.setText(Build.DEVICE.toString());
        tvModel.setText(Build.MODEL.toString());
        tvProduct.setText(Build.PRODUCT.toString());
        tvManufacture.setText(Build.MANUFACTURER.toString());
        tvFingerprint.setText(Build.FINGERPRINT.toString());
        tvHardware.setText(Build.HARDWARE.toString());
        try {
            // Metrics come from the application's resources rather than from this activity.
            DisplayMetrics dm = PlayApplication.getInstance().getResources().getDisplayMetrics();
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            DisplayMetrics metrics = PlayApplication.getInstance().getResources().getDisplayMetrics();
            // dpi is derived from density times 160 and truncated to int; density 2.625 gives 420,
            // and 2.75 gives 440.
            int densityDpi = (int) (metrics.density * 160f);
            float density = metrics.density;
            tvDpi.setText(String.valueOf(densityDpi));
            tvScreenwidth.setText(String.valueOf(width));
            tvScreenheight.setText(String.valueOf(height));
            tvDenisty.setText(String.valueOf(density));

        } catch (Exception e) {
            // Any failure here leaves the four display fields with whatever text the layout gave
            // them, while the Build fields are already filled in.
            e.printStackTrace();

        }


    }

    @Override
    public final void onDestroy() {
        // The AdMob banner is null if the posted runnable has not run yet.
        if (admobBanner != null)
            admobBanner.destroy();
        if (fbBannerView != null)
            fbBannerView.destroy();

        super.onDestroy();
    }


    @Override
    public final void onResume() {
        super.onResume();

        // The null check covers a resume that comes before the posted runnable has created the
        // banner.
        if (admobBanner != null) {
            admobBanner.resume();
        }
    }

    @Override
    public final void onPause() {
        // The banner is paused before the superclass call, the mirror image of onResume.
        if (admobBanner != null) {
            admobBanner.pause();
        }

        super.onPause();
    }

}
