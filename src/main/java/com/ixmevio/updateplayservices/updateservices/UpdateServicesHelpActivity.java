/*
 * Shows troubleshooting steps for the package com.google.android.gms, wiring each step's button in
 * onCreate. One button opens the update page through PlayStoreHelper. Two open the package's
 * details screen when it is installed, and three start system settings screens by intent action.
 * onCreate also runs the same AdMob and Audience Network banner setup as the dashboard. The
 * lifecycle methods pause, resume and destroy the AdMob banner, null-checking it because it exists
 * only after its posted task runs, and destroy the Audience Network banner.
 */
package com.ixmevio.updateplayservices.updateservices;

import android.content.Intent;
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

public class UpdateServicesHelpActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate and captured by the posted Runnable, which reads its width to size the
     * banner.
     */
    public FrameLayout adContainer;
    /**
     * Null until the Runnable posted in onCreate runs.
     */
    public com.google.android.gms.ads.AdView adView;
    public AdView fbAdView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_services_help);

        // ================ 加载广告 ================
        this.adContainer = findViewById(R.id.admob_banner);
        // Sizing is deferred until after layout. For example, a 1440 px container at density 3.5
        // gives 411.4, truncated to 411 dp; an unmeasured container falls back to the screen
        // width.
        adContainer.post(
                new Runnable() {
                    @Override
                    public final void run() {
                        adView = new com.google.android.gms.ads.AdView(UpdateServicesHelpActivity.this);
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
                                .getCurrentOrientationAnchoredAdaptiveBannerAdSize(UpdateServicesHelpActivity.this, adWidth);
                        adView.setAdSize(adSize);

                        AdRequest.Builder builder = new AdRequest.Builder();
                        AdRequest adRequest = builder.build();
                        adView.loadAd(adRequest);
                    }
                }
        );

        // The update button needs no install check and defers entirely to
        // PlayStoreHelper.openUpdatePage.
        findViewById(R.id.updateNow).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                PlayStoreHelper.openUpdatePage(UpdateServicesHelpActivity.this);
            }
        });
        // The cache and data buttons run identical code: both open the same details screen, and no
        // cache or data is cleared in code. The toast covers a missing package.
        findViewById(R.id.clearCache).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (PlayStoreHelper.isAppInstalled(UpdateServicesHelpActivity.this, "com.google.android.gms")) {
                    PlayStoreHelper.openAppDetails(UpdateServicesHelpActivity.this, "com.google.android.gms");
                } else {
                    Toast.makeText(UpdateServicesHelpActivity.this, R.string.playservicesnotinstalled, Toast.LENGTH_LONG).show();
                }
            }
        });
        findViewById(R.id.clearData).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (PlayStoreHelper.isAppInstalled(UpdateServicesHelpActivity.this, "com.google.android.gms")) {
                    PlayStoreHelper.openAppDetails(UpdateServicesHelpActivity.this, "com.google.android.gms");
                } else {
                    Toast.makeText(UpdateServicesHelpActivity.this, R.string.playservicesnotinstalled, Toast.LENGTH_LONG).show();
                }
            }
        });
        findViewById(R.id.checkInternet).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The action string equals Settings.ACTION_WIRELESS_SETTINGS.
                startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
            }
        });
        findViewById(R.id.checkDateTime).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The action string equals Settings.ACTION_DATE_SETTINGS, so the user can correct
                // the date and time.
                startActivity(new Intent("android.settings.DATE_SETTINGS"));
            }
        });
        findViewById(R.id.restartDevice).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The restart step only opens the main settings screen (Settings.ACTION_SETTINGS);
                // nothing here restarts the device.
                startActivity(new Intent("android.settings.SETTINGS"));
            }
        });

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
     * Destroys both banners before the superclass teardown; the null checks cover a posted task
     * that never ran.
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
     * Pauses only the AdMob banner, before the superclass pauses.
     */
    @Override
    public final void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * Resumes the AdMob banner after the superclass has resumed, the mirror of onPause.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
}
