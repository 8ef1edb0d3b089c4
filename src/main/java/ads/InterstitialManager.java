/*
 * Keeps at most one loaded interstitial in a process-wide singleton. The load callback fills
 * interstitialAd, and showAd takes that ad and clears the field before showing it. Because of this
 * hand-off, loadAd must run before the first showAd can find an ad.
 */
package ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

/**
 * Shows an interstitial before a screen opens. With none loaded it reports onAdFailed at once, so
 * the screen still opens; either way it loads the next one.
 */
public class InterstitialManager {
    private static InterstitialManager instance;
    public final Context context;
    public FullScreenAd interstitialAd;

    private InterstitialManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The first caller's context is kept; later callers get the same object whatever context they
     * pass.
     */
    public static InterstitialManager getInstance(Context context) {
        if (instance == null) {
            instance = new InterstitialManager(context);
        }
        return instance;
    }

    public void loadAd() {
        FullScreenAd.load(context, "YOUR_INTERSTITIAL_AD_UNIT_ID", new AdRequest.Builder().build(), new FullScreenAd.LoadCallback() {
            @Override
            public void onAdLoaded(FullScreenAd ad) {
                interstitialAd = ad;
            }

            @Override
            public void onAdFailedToLoad(String error) {
                Log.d("InterstitialManager", "Interstitial not loaded: " + error);
            }
        });
    }

    public void showAd(AdCallback callback) {
        FullScreenAd ad = interstitialAd;
        // Clearing before showing means a second showAd call, made before the next load lands,
        // reports onAdFailed instead of showing the same ad twice.
        interstitialAd = null;
        if (ad == null) {
            callback.onAdFailed();
        } else {
            ad.show(context, callback::onAdClosed);
        }
        // A new load starts right away, even while the taken ad is still on screen.
        loadAd();
    }
}
