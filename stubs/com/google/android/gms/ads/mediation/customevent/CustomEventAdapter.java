package com.google.android.gms.ads.mediation.customevent;

/**
 * Stand-in for the ad SDK's custom-event adapter, which is not served: only a type that the
 * mediation classes take.
 */
public class CustomEventAdapter {
}
