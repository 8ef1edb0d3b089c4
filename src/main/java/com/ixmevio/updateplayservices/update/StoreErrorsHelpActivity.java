/*
 * Troubleshooting screen for Play Store problems. The update tile goes through the shared
 * interstitial and then opens StoreUpdateActivity. The cache and data tiles open the Play Store's
 * app-details page through PlayStoreHelper when the Play Store package is installed, and show a
 * toast when it is not. The network, date and restart tiles open system settings screens. It shows
 * the same adaptive AdMob banner and Facebook banner as DashBoard, with matching lifecycle
 * handling.
 */
package com.ixmevio.updateplayservices.update;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.ixmevio.updateplayservices.R;

import androidx.appcompat.app.AppCompatActivity;

import ads.AdCallback;
import ads.InterstitialManager;
import helper.PlayStoreHelper;

public class StoreErrorsHelpActivity extends AppCompatActivity{

    public FrameLayout adContainer;
    /**
     * Null until the posted runnable in onCreate runs, which is why the lifecycle methods check
     * it.
     */
    public com.google.android.gms.ads.AdView adMobView;
    public AdView bannerAdView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_errors_help);

        findViewById(R.id.updateNow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both callbacks start StoreUpdateActivity, so the user reaches it whether the ad
                // is dismissed or fails to show.
                InterstitialManager.getInstance(StoreErrorsHelpActivity.this).showAd(new AdCallback() {
                    @Override
                    public void onAdClosed() {
                        Intent I = new Intent();
                        I.setClass(StoreErrorsHelpActivity.this, StoreUpdateActivity.class);
                        startActivity(I);
                    }

                    @Override
                    public void onAdFailed() {
                        Intent I = new Intent();
                        I.setClass(StoreErrorsHelpActivity.this, StoreUpdateActivity.class);
                        startActivity(I);
                    }
                });

            }
        });

        findViewById(R.id.clearCache).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // com.android.vending is the Play Store's package. Checking it first keeps the
                // app-details call from running for a package that is not installed, and a toast
                // explains why nothing opened.
                if (!PlayStoreHelper.isAppInstalled(StoreErrorsHelpActivity.this, "com.android.vending")) {
                    Toast.makeText(StoreErrorsHelpActivity.this, R.string.playstorenotinstalled, Toast.LENGTH_LONG).show();
                } else {
                    PlayStoreHelper.openAppDetails(StoreErrorsHelpActivity.this, "com.android.vending");
                }
            }
        });

        // Runs exactly the same steps as the clear-cache tile and lands on the same app-details
        // page.
        findViewById(R.id.clearData).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (!PlayStoreHelper.isAppInstalled(StoreErrorsHelpActivity.this, "com.android.vending")) {
                    Toast.makeText(StoreErrorsHelpActivity.this, R.string.playstorenotinstalled, Toast.LENGTH_LONG).show();
                } else {
                    PlayStoreHelper.openAppDetails(StoreErrorsHelpActivity.this, "com.android.vending");
                }
            }
        });

        findViewById(R.id.checkInternet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the wireless settings screen; there is no check that an activity handles
                // the action.
                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));


            }
        });

        findViewById(R.id.checkDateTime).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system date and time settings.
                startActivity(new Intent(Settings.ACTION_DATE_SETTINGS));


            }
        });

        findViewById(R.id.restartDevice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The restart tile only opens general settings; nothing here restarts the device.
                startActivity(new Intent(Settings.ACTION_SETTINGS));
            }
        });

        adContainer=(FrameLayout)findViewById(R.id.admob_banner);

        // Deferred with post so the container has its laid-out width when the banner size is
        // computed.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                // Create the banner Ad view
                adMobView = new com.google.android.gms.ads.AdView(StoreErrorsHelpActivity.this);
                adMobView.setAdUnitId("YOUR_ADMOB_AD_UNIT_ID");

                // Add the AdView to the view hierarchy.
                adContainer.removeAllViews();
                adContainer.addView(adMobView);

                // Use the container's width, or the screen width while the container has none.
                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                float density = outMetrics.density;
                // A width of 0 means the container has not been measured yet, so the full screen
                // width in pixels is used instead.
                float widthPixels = adContainer.getWidth();
                if (widthPixels == 0f) {
                    widthPixels = outMetrics.widthPixels;
                }

                // Example: 720 px at density 2.0 gives 360 dp, the width passed to the adaptive
                // size call.
                int adWidth = (int) (widthPixels / density);

                com.google.android.gms.ads.AdSize adSize = com.google.android.gms.ads.AdSize

                        .getCurrentOrientationAnchoredAdaptiveBannerAdSize(StoreErrorsHelpActivity.this, adWidth);

                adMobView.setAdSize(adSize);

                AdRequest adRequest = new AdRequest.Builder().build();
                adMobView.loadAd(adRequest);
            }
        });


        // The LinearLayout declared below is a local that shadows the FrameLayout field; the
        // posted runnable keeps using the field.
        bannerAdView= new AdView(this, "YOUR_FACEBOOK_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.fb_banner);
        // Add the ad view to your activity layout
        adContainer.addView(bannerAdView);
        // Request an ad
        bannerAdView.loadAd();
    }


    @Override
    public void onDestroy() {
        // Both banners are released before super.onDestroy; adMobView is skipped if it was never
        // created.
        if (adMobView != null) {
            adMobView.destroy();
        }
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the AdMob banner is forwarded resume and pause.
        if (adMobView != null) {
            adMobView.resume();
        }
    }
    @Override
    public void onPause() {
        if (adMobView != null) {
            adMobView.pause();
        }
        super.onPause();
    }
}
