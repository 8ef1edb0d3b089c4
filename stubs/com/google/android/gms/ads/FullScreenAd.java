package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad SDK's full-screen ads (interstitial and app-open), which are not served: a
 * load never fills, so callers always take their "no ad" path.
 */
public final class FullScreenAd {

    private FullScreenAd() {
    }

    public interface LoadCallback {
        void onAdLoaded(FullScreenAd ad);

        void onAdFailedToLoad(String error);
    }

    public static void load(Context context, String adUnitId, AdRequest request, LoadCallback callback) {
        callback.onAdFailedToLoad("No fill");
    }

    /**
     * Shows the ad; onDismissed runs when it is closed. No load makes one, so there is nothing to
     * show.
     */
    public void show(Context context, Runnable onDismissed) {
        onDismissed.run();
    }
}
