// Stand-in for the mobile ads SDK's start-up callback: no network, no canned content, nothing
// shown.
package com.google.android.gms.internal.ads;

/**
 * The callback handed to the start-up manager; the stand-in manager never calls it.
 */
public class InitializationCallback {
    public InitializationCallback(MobileAdsInitializer initializer) {
    }
}
