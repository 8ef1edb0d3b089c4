/*
 * Loads one app-open ad and stores it in the application's AppOpenAdManager, whose showAd takes
 * the ad and clears the field. Nothing here shows it; the stored ad waits until the splash screen
 * asks the manager for it.
 */
package ads;

import android.content.Context;
import android.util.Log;

import com.ixmevio.updateplayservices.utils.PlayApplication;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

/**
 * Loads the app-open ad that PlayApplication.adManager shows when the splash screen ends.
 */
public class AdPreloader {
    public static AdPreloader instance;
    public final Context context;

    public AdPreloader(Context context) {
        // Keeps the application context, so the loader never holds on to the activity that created
        // it.
        this.context = context.getApplicationContext();
    }

    public void load() {
        FullScreenAd.load(context, "YOUR_APP_OPEN_AD_UNIT_ID", new AdRequest.Builder().build(), new FullScreenAd.LoadCallback() {
            @Override
            public void onAdLoaded(FullScreenAd ad) {
                // A later successful load replaces an ad that was never shown.
                PlayApplication.getInstance().adManager.appOpenAd = ad;
            }

            @Override
            public void onAdFailedToLoad(String error) {
                // A failed load only logs, so AppOpenAdManager.showAd later finds no ad and calls
                // its listener at once.
                Log.d("AdPreloader", "App-open ad not loaded: " + error);
            }
        });
    }
}
