package com.google.android.gms.ads.initialization;

/**
 * Stand-in for what the ad SDK's initialise call reports: nothing is read from it.
 */
public interface InitializationStatus {
}
