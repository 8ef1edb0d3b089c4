package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad SDK's banner size: a width and height in dp, and the greatest height of an
 * inline adaptive size.
 */
public class AdSize {
    public final int width;
    public final int height;
    public int maxHeight;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * The anchored adaptive size for a width in dp, its height left to the load.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, 0);
    }

    /**
     * The inline adaptive size for a width in dp, no taller than maxHeight.
     */
    public static AdSize getInlineAdaptiveBannerAdSize(int width, int maxHeight) {
        AdSize adSize = new AdSize(width, 0);
        adSize.maxHeight = maxHeight;
        return adSize;
    }
}
