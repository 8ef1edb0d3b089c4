/*
 * Launch screen that initializes the Mobile Ads SDK with a listener bound to the
 * InterstitialManager singleton and starts preloading through a static AdPreloader. After a
 * 4-second delay it asks PlayApplication's adManager to show an ad and opens DashBoard once that
 * ad reports it has finished. If the Application object is not a PlayApplication, it opens
 * DashBoard directly. The back key is ignored while the splash is showing.
 */
package com.ixmevio.updateplayservices.update;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;

import com.google.android.gms.ads.MobileAds;
import com.ixmevio.updateplayservices.R;
import com.ixmevio.updateplayservices.utils.PlayApplication;

import ads.AdPreloader;
import ads.AdsInitListener;
import ads.InterstitialManager;

public class SplashActivity extends Activity {

    /**
     * Kept as a field so onDestroy can cancel the delayed runnable posted on it.
     */
    private Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);





        // Initialize, passing a listener bound to the interstitial manager
        InterstitialManager interstitialManager = InterstitialManager.getInstance(this);
        MobileAds.initialize(this, new AdsInitListener(interstitialManager));

        // The static instance is created at most once per process; later splash launches reuse it
        // but still call load again.
        if (AdPreloader.instance == null)
            AdPreloader.instance = new AdPreloader(this);
        AdPreloader.instance.load();

        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {



                Application application = getApplication();
                // Without a PlayApplication there is no adManager to ask, so the splash goes
                // straight to DashBoard and returns before the cast on the next lines.
                if (!(application instanceof PlayApplication)) {
                    Log.e("LOG_TAG", "Failed to cast application to MyApplication.");
                    Intent I = new Intent();
                    I.setClass(SplashActivity.this, DashBoard.class);
                    startActivity(I);
                    finish();
                    return;
                }

                PlayApplication myApplication = (PlayApplication) application;
                SplashActivity currentActivity = SplashActivity.this;

                // Continue to the dashboard once the ad has finished
                myApplication.adManager.showAd(currentActivity, new PlayApplication.OnAdFinishedListener() {
                    @Override
                    public void onAdFinished() {

                        Intent I = new Intent();
                        I.setClass(SplashActivity.this, DashBoard.class);
                        startActivity(I);
                        // finish removes the splash, so pressing back from DashBoard does not
                        // return here.
                        finish();
                    }
                });

            }
        }, 4000L);
    }

    @Override
    public void onDestroy() {
        // A splash destroyed within the 4 s delay neither shows the ad nor opens DashBoard.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    /*
        * Disable system back buttons
        * */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key without calling super, so this override does nothing with
        // back or any other key.
        return false;
    }

}
