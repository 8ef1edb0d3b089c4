/*
 * Builds a dashboard for the package com.google.android.gms. onCreate reads the package's
 * PackageInfo to show its version name, version code and last update time, or hides that block and
 * shows a red not-installed message. Buttons route through PlayStoreHelper to the package's
 * details page or the update page. Two buttons first ask InterstitialManager to show an
 * interstitial, then start the help screen or OriginalServicesActivity once the ad closes or
 * fails. The banner setup and lifecycle forwarding match the other screens: an AdMob banner is
 * sized in a posted Runnable and an Audience Network banner is added directly.
 */
package com.ixmevio.updateplayservices.updateservices;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.ixmevio.updateplayservices.R;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import ads.AdCallback;
import ads.InterstitialManager;

import helper.PlayStoreHelper;

public class UpdateServicesDashboardActivity extends AppCompatActivity {

    /**
     * These views are found once in onCreate, right after setContentView, and are filled from the
     * package lookup; before that they are null.
     */
    public TextView installStatusText = null;
    public TextView updateTimeText = null;
    public TextView versionCodeText = null;
    public TextView versionNameText = null;
    /**
     * Wraps the three detail texts and is hidden whenever the package is missing or its info
     * cannot be read.
     */
    public View versionLayout = null;
    public FrameLayout adContainer;
    public com.google.android.gms.ads.AdView adView;
    /**
     * Null until the posted Runnable in onCreate runs, hence the null checks in the lifecycle
     * methods.
     */
    public AdView fbAdView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_services_dashboard);

        this.versionNameText = findViewById(R.id.tx_versionname);
        this.versionCodeText = findViewById(R.id.tx_versioncode);
        this.updateTimeText = findViewById(R.id.tx_updatetime);
        this.installStatusText = findViewById(R.id.tx_install);
        this.versionLayout = findViewById(R.id.ll_version);

        // The install check picks the branch: the version block is shown up front and hidden again
        // by the catch if the lookup throws.
        if (PlayStoreHelper.isAppInstalled(this, "com.google.android.gms")) {
            this.versionLayout.setVisibility(View.VISIBLE);
            this.installStatusText.setText(R.string.playservicesinstalled);
            try {
                // versionName, versionCode and lastUpdateTime, read below, are basic PackageInfo
                // fields rather than extras tied to the requested flag.
                PackageInfo pInfo = this.getPackageManager().getPackageInfo("com.google.android.gms",
                        PackageManager.GET_CONFIGURATIONS);
                if (pInfo != null) {
                    this.versionNameText.setText(getString(R.string.versionname) + " " + pInfo.versionName);
                    this.versionCodeText.setText(getString(R.string.versioncode) + " " + pInfo.versionCode);
                    // lastUpdateTime is milliseconds since the epoch; it is formatted in the
                    // device's default time zone as a 24-hour timestamp with seconds.
                    this.updateTimeText.setText(getString(R.string.updatetime) + " "
                            + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(pInfo.lastUpdateTime)));
                }
            } catch (Exception e) {
                // Any failure in the lookup hides the details, such as the package disappearing
                // between the check and getPackageInfo. The installed status text set above stays.
                this.versionLayout.setVisibility(View.GONE);
            }
        } else {
            this.versionLayout.setVisibility(View.GONE);
            this.installStatusText.setText(R.string.playservicesnotinstalled);
            // Only this branch sets a text colour; the installed branch keeps the colour from the
            // layout.
            this.installStatusText.setTextColor(Color.parseColor("#ff0000"));
        }

        // ================ 加载广告 ================
        this.adContainer = findViewById(R.id.admob_banner);
        // Uses the same deferred sizing as the other screens. The Runnable runs after layout so
        // the container has a width, and screen width stands in when that width is 0. Width in dp
        // then picks the adaptive height; for example, 720 px at density 2.0 gives 360 dp.
        adContainer.post(
                new Runnable() {
                    @Override
                    public final void run() {
                        adView = new com.google.android.gms.ads.AdView(UpdateServicesDashboardActivity.this);
                        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                        adContainer.removeAllViews();
                        adContainer.addView(adView);

                        Display display = getWindowManager().getDefaultDisplay();
                        DisplayMetrics outMetrics = new DisplayMetrics();
                        display.getMetrics(outMetrics);
                        float density = outMetrics.density;
                        float adWidthPixels = adContainer.getWidth();
                        if(adWidthPixels == 0) {
                            adWidthPixels = outMetrics.widthPixels;
                        }
                        int adWidth = (int) (adWidthPixels / density);
                        com.google.android.gms.ads.AdSize adSize = com.google.android.gms.ads.AdSize
                                .getCurrentOrientationAnchoredAdaptiveBannerAdSize(UpdateServicesDashboardActivity.this, adWidth);
                        // The size must be set before loadAd is called below.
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
     * Opens the package's details page through PlayStoreHelper, or shows a toast when the package
     * is not installed; no exception handling wraps this call.
     */
    public void onClickAppinfo(View v) {
        if (PlayStoreHelper.isAppInstalled(this, "com.google.android.gms")) {
            PlayStoreHelper.openAppDetails(this, "com.google.android.gms");
        } else {
            Toast.makeText(this, R.string.playservicesnotinstalled, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Navigation waits on the interstitial. Both callbacks start the help screen, so the user
     * reaches it whether the ad is dismissed or fails to show.
     */
    public void onClickHelpActivity(View v) {
        InterstitialManager.getInstance(this).showAd(new AdCallback() {
            @Override
            public final void onAdClosed() {
                Intent intent = new Intent();
                intent.setClass(UpdateServicesDashboardActivity.this, UpdateServicesHelpActivity.class);
                startActivity(intent);
            }

            @Override
            public final void onAdFailed() {
                Intent intent = new Intent();
                intent.setClass(UpdateServicesDashboardActivity.this, UpdateServicesHelpActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Follows the same pattern as onClickHelpActivity, but the target is OriginalServicesActivity.
     */
    public void onClickOriginalActivity(View v) {
        InterstitialManager.getInstance(this).showAd(new AdCallback() {
            @Override
            public final void onAdClosed() {
                Intent intent = new Intent();
                intent.setClass(UpdateServicesDashboardActivity.this, OriginalServicesActivity.class);
                startActivity(intent);
            }

            @Override
            public final void onAdFailed() {
                Intent intent = new Intent();
                intent.setClass(UpdateServicesDashboardActivity.this, OriginalServicesActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * No install check is made here; PlayStoreHelper.openUpdatePage receives only this activity.
     */
    public void onClickUpdateActivity(View v) {
        PlayStoreHelper.openUpdatePage(this);
    }

    /**
     * Releases both banners before super.onDestroy; adView is null if the posted Runnable never
     * ran.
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

    /**
     * Only the AdMob banner is paused, and this happens before the superclass pauses.
     */
    @Override
    public final void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * Resumes the AdMob banner after super.onResume, the reverse of the order in onPause.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
}
