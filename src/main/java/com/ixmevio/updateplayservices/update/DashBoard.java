/*
 * Builds the main menu screen: an adaptive AdMob banner, a Facebook banner, and a set of tiles
 * that each open another screen. Most tiles first ask the shared InterstitialManager to show an
 * ad, and both its closed and failed callbacks start the same target. So navigation happens
 * whether or not an ad appears. The three app-list tiles also write a list-type number onto the
 * PlayApplication singleton before starting AllAppsActivity. The phone-OS tile skips the ad and
 * opens a system settings screen. Lifecycle overrides pause, resume and destroy the banners, and
 * the back key needs two presses within two seconds to send the task to the background.
 */
package com.ixmevio.updateplayservices.update;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.ixmevio.updateplayservices.R;
import com.ixmevio.updateplayservices.appsupdate.AllAppsActivity;
import com.ixmevio.updateplayservices.appsupdate.AndroidDeviceInfo;
import com.ixmevio.updateplayservices.updateservices.UpdateServicesDashboardActivity;
import com.ixmevio.updateplayservices.utils.PlayApplication;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import ads.AdCallback;
import ads.InterstitialManager;

public class DashBoard extends AppCompatActivity {


    /**
     * Assigned only inside the runnable posted in onCreate, so it stays null until that runnable
     * runs; onPause, onResume and onDestroy check for null for this reason.
     */
    public com.google.android.gms.ads.AdView adMobView;
    /**
     * Facebook banner created synchronously in onCreate; it is destroyed in onDestroy but gets no
     * pause or resume calls.
     */
    public AdView bannerAdView;
    public FrameLayout adContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board);


        // Must be set before any app-list tile is clicked, because those ad callbacks call
        // setAppListType on it.
        playApplication = PlayApplication.getInstance();


        adContainer=(FrameLayout)findViewById(R.id.admob_banner);
        // Posting defers the banner setup until after the container has been laid out, so getWidth
        // can return its measured width instead of 0.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                // Create the banner Ad view
                adMobView = new com.google.android.gms.ads.AdView(DashBoard.this);
                adMobView.setAdUnitId("YOUR_ADMOB_AD_UNIT_ID");

                // Add the AdView to the view hierarchy.
                adContainer.removeAllViews();
                adContainer.addView(adMobView);

                // Use the container's width, or the screen width while the container has none.
                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                float density = outMetrics.density;
                // Example: a 1080 px wide container at density 2.625 gives 1080 / 2.625 = 411.43,
                // which the int cast truncates to 411 dp.
                float widthPixels = adContainer.getWidth();
                if (widthPixels == 0f) {
                    widthPixels = outMetrics.widthPixels;
                }

                int adWidth = (int) (widthPixels / density);

                // The SDK picks the banner height for the current orientation from the dp width
                // passed in, so the width must be in dp, not pixels.
                com.google.android.gms.ads.AdSize adSize = com.google.android.gms.ads.AdSize

                        .getCurrentOrientationAnchoredAdaptiveBannerAdSize(DashBoard.this, adWidth);

                adMobView.setAdSize(adSize);

                AdRequest adRequest = new AdRequest.Builder().build();
                adMobView.loadAd(adRequest);
            }
        });


        /**
         * FaceBook Banner Section
         */
        bannerAdView= new AdView(this, "YOUR_FACEBOOK_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.fb_banner);
        // Add the ad view to your activity layout
        adContainer.addView(bannerAdView);
        // Request an ad
        bannerAdView.loadAd();





        findViewById(R.id.settingBg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both callbacks start SettingActivity, so the screen opens after the ad is
                // dismissed or immediately when no ad can be shown.
                InterstitialManager.getInstance(DashBoard.this).showAd(new AdCallback(){
                    @Override
                    public void onAdClosed() {
                        Intent I  = new Intent();
                        I.setClass(DashBoard.this, SettingActivity.class);
                        startActivity(I);
                    }

                    @Override
                    public void onAdFailed() {
                        Intent I = new Intent();
                        I.setClass(DashBoard.this, SettingActivity.class);
                        startActivity(I);
                    }
                });

            }
        });

        // The same interstitial-then-navigate pattern as the settings tile, here leading to
        // AndroidDeviceInfo.
        LinearLayout androidInfo = (LinearLayout) findViewById(R.id.androidVersions);
        androidInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                InterstitialManager.getInstance(DashBoard.this).showAd(new AdCallback() {
                    @Override
                    public void onAdClosed() {
                        Intent I = new Intent();
                        I.setClass(DashBoard.this, AndroidDeviceInfo.class);
                        startActivity(I);

                    }

                    @Override
                    public void onAdFailed() {
                        Intent I = new Intent();
                        I.setClass(DashBoard.this, AndroidDeviceInfo.class);
                        startActivity(I);
                    }
                });

            }
        });

        findViewById(R.id.ixmeVio).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                InterstitialManager.getInstance(DashBoard.this).showAd(new AdCallback() {
                    @Override
                    public void onAdClosed() {
                        Intent I = new Intent();
                        I.setClass(DashBoard.this, StoreUpdateDashboardActivity.class);
                        startActivity(I);
                    }

                    @Override
                    public void onAdFailed() {
                        Intent I = new Intent();
                        I.setClass(DashBoard.this, StoreUpdateDashboardActivity.class);
                        startActivity(I);
                    }
                });

            }
        });

        findViewById(R.id.playServicesUpdate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                InterstitialManager.getInstance(DashBoard.this).showAd(new AdCallback() {
                    @Override
                    public void onAdClosed() {
                        Intent I = new Intent();
                        I.setClass(DashBoard.this, UpdateServicesDashboardActivity.class);
                        startActivity(I);
                    }

                    @Override
                    public void onAdFailed() {
                        Intent I = new Intent();
                        I.setClass(DashBoard.this, UpdateServicesDashboardActivity.class);
                        startActivity(I);
                    }
                });

            }
        });

        findViewById(R.id.errorsHelp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                InterstitialManager.getInstance(DashBoard.this).showAd(new AdCallback() {
                    @Override
                    public void onAdClosed() {
                        Intent I = new Intent();
                        I.setClass(DashBoard.this, StoreErrorsHelpActivity.class);
                        startActivity(I);
                    }

                    @Override
                    public void onAdFailed() {
                        Intent I = new Intent();
                        I.setClass(DashBoard.this, StoreErrorsHelpActivity.class);
                        startActivity(I);
                    }
                });

            }
        });

        findViewById(R.id.phoneOS).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                Context context = DashBoard.this;
                // Looks up the system-update settings screen by its action string. If no activity
                // matches with MATCH_DEFAULT_ONLY (a null or empty list), it falls back to the
                // general settings screen, so the tile always starts something.
                intent = new Intent("android.settings.SYSTEM_UPDATE_SETTINGS", null);
                List<ResolveInfo> acts = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                if (!(acts != null && acts.size() > 0)) {
                    intent = new Intent(Settings.ACTION_SETTINGS);
                }
                // The new-task flag starts the settings screen in its own task rather than on top
                // of this one.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });


        LinearLayout userApps = (LinearLayout)findViewById(R.id.userApps);
        userApps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InterstitialManager.getInstance(DashBoard.this).showAd(new AdCallback() {
                    @Override
                    public void onAdClosed() {
                        // The user-apps tile writes 1, the system-apps tile writes 2 and the
                        // uninstall-apps tile writes 3, all before starting the same
                        // AllAppsActivity. The value is written in both callbacks, so it is set
                        // before navigation whether or not the ad showed.
                        playApplication.setAppListType(1);
                        startActivity(new Intent(DashBoard.this, AllAppsActivity.class));
                    }

                    @Override
                    public void onAdFailed() {
                        playApplication.setAppListType(1);
                        startActivity(new Intent(DashBoard.this, AllAppsActivity.class));
                    }
                });

            }
        });

        LinearLayout systemApps = (LinearLayout)findViewById(R.id.systemApps);
        systemApps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InterstitialManager.getInstance(DashBoard.this).showAd(new AdCallback() {
                    @Override
                    public void onAdClosed() {
                        playApplication.setAppListType(2);
                        startActivity(new Intent(DashBoard.this, AllAppsActivity.class));
                    }

                    @Override
                    public void onAdFailed() {
                        playApplication.setAppListType(2);
                        startActivity(new Intent(DashBoard.this, AllAppsActivity.class));
                    }
                });

            }
        });


        LinearLayout disabledApps = (LinearLayout)findViewById(R.id.uninstallApps);
        disabledApps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                InterstitialManager.getInstance(DashBoard.this).showAd(new AdCallback() {
                    @Override
                    public void onAdClosed() {
                        playApplication.setAppListType(3);
                        startActivity(new Intent(DashBoard.this, AllAppsActivity.class));
                    }

                    @Override
                    public void onAdFailed() {
                        playApplication.setAppListType(3);
                        startActivity(new Intent(DashBoard.this, AllAppsActivity.class));

                    }
                });

            }
        });




    }

    /**
     * Zero means no earlier back press has been recorded, which the check in onKeyDown relies on.
     */
    public long lastBackPressTime = 0;
    public PlayApplication playApplication;


    @Override
    public void onDestroy() {
        // adMobView may still be null here if the activity is destroyed before the posted runnable
        // ran.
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
        // Only the AdMob banner is paused and resumed; the Facebook banner has no matching calls.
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // Example: a first press at t = 10000 ms stores 10000 and shows the toast. A
                // second press at 11500 ms is 1500 ms later, under 2000, so the task moves to the
                // back. A press at 12500 ms would instead be treated as a new first press.
                if (lastBackPressTime > 0 && System.currentTimeMillis() - lastBackPressTime < 2000) {
                    moveTaskToBack(true);
                } else {
                    lastBackPressTime = System.currentTimeMillis();
                    Toast.makeText(this, getResources().getString(R.string.app_prees), Toast.LENGTH_LONG).show();
                }
                // Every key path returns false and super.onKeyDown is never called from this
                // override.
                return false;
            }
        }
        return false;
    }



}
