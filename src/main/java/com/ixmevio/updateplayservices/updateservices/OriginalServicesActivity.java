/*
 * Shows a screen with two actions on the package com.android.vending: one launches it and one
 * opens its details page through PlayStoreHelper. Each action checks that the package is installed
 * first, and any exception is shown as a toast. The screen also hosts two banners, an AdMob one
 * built inside a Runnable posted after layout and an Audience Network one created directly in
 * onCreate. onPause and onResume forward to the AdMob view, and onDestroy destroys both.
 */
package com.ixmevio.updateplayservices.updateservices;

import android.os.Bundle;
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

import helper.PlayStoreHelper;

public class OriginalServicesActivity extends AppCompatActivity {

    /**
     * Set in onCreate and read inside the posted Runnable, where its measured width sizes the
     * AdMob banner.
     */
    public FrameLayout adContainer;
    /**
     * Null until the Runnable posted in onCreate runs, so every lifecycle method checks it before
     * use.
     */
    public com.google.android.gms.ads.AdView adView;
    /**
     * Created in onCreate and released only in onDestroy.
     */
    public AdView fbAdView;

    /**
     * The clicked View is accepted as a click handler's argument but never read.
     */
    public void onClickGoLaunch(View v) {
        try {
            // The install check turns a missing package into a localized message; anything thrown
            // later, including by startActivity, lands in the catch below.
            if (PlayStoreHelper.isAppInstalled(this, "com.android.vending")) {
                startActivity(getPackageManager().getLaunchIntentForPackage("com.android.vending"));
            } else {
                Toast.makeText(this, getString(R.string.playstorenotinstalled), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // The exception's toString is shown as is, so the user sees the raw class name and
            // message.
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    public void onClickGoPlayStoreDetails(View v) {
        try {
            if (PlayStoreHelper.isAppInstalled(this, "com.android.vending")) {
                // Uses the same guard as onClickGoLaunch, but hands the package name to
                // PlayStoreHelper.openAppDetails instead of launching the app.
                PlayStoreHelper.openAppDetails(this, "com.android.vending");
            } else {
                Toast.makeText(this, R.string.playstorenotinstalled, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_originalservices);

        // ================ 加载广告 ================
        this.adContainer = findViewById(R.id.adViewLayout);
        // Posting queues the Runnable on the UI thread behind the pending layout pass, so getWidth
        // normally reports the container's real size when it runs.
        adContainer.post(
                new Runnable() {
                    @Override
                    public final void run() {
                        adView = new com.google.android.gms.ads.AdView(OriginalServicesActivity.this);
                        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                        // Clears the container first, so only this freshly built banner is shown
                        // in it.
                        adContainer.removeAllViews();
                        adContainer.addView(adView);

                        Display display = getWindowManager().getDefaultDisplay();
                        DisplayMetrics outMetrics = new DisplayMetrics();
                        display.getMetrics(outMetrics);
                        float density = outMetrics.density;
                        float adWidthPixels = adContainer.getWidth();
                        // The width is 0 if the container has not been measured yet, and then the
                        // full screen width in pixels stands in.
                        if(adWidthPixels == 0) {
                            adWidthPixels = outMetrics.widthPixels;
                        }
                        // Converts pixels to dp, as the adaptive size call expects; for example,
                        // 1080 px at density 2.75 gives 392.7, which is truncated to 392 dp.
                        int adWidth = (int) (adWidthPixels / density);
                        com.google.android.gms.ads.AdSize adSize = com.google.android.gms.ads.AdSize
                                .getCurrentOrientationAnchoredAdaptiveBannerAdSize(OriginalServicesActivity.this, adWidth);
                        // AdMob needs the ad size set before loadAd, so this step must stay ahead
                        // of the request below.
                        adView.setAdSize(adSize);

                        AdRequest.Builder builder = new AdRequest.Builder();
                        AdRequest adRequest = builder.build();
                        adView.loadAd(adRequest);
                    }
                }
        );

        // ================ 加载 FaceBook Audience Network 广告 ================
        // Instantiate an AdView object.
        this.fbAdView = new AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.fb_banner);
        // Add the ad view to your activity layout
        adContainer.addView(fbAdView);
        // Request an ad
        fbAdView.loadAd();
    }

    /**
     * adView may still be null if the posted task never ran; both views are released before the
     * superclass tears the activity down.
     */
    @Override
    public final void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        if(fbAdView != null) {
            fbAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * Resumes the banner only after the superclass has resumed, the mirror of onPause, which
     * pauses it before calling super.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
}
