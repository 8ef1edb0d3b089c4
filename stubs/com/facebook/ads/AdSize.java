package com.facebook.ads;

/**
 * Stand-in for the Audience Network banner sizes.
 */
public enum AdSize {
    BANNER_HEIGHT_50
}
