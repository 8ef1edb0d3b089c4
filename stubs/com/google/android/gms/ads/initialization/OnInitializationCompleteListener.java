package com.google.android.gms.ads.initialization;

/**
 * Stand-in for the ad SDK's listener of its initialise call.
 */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
