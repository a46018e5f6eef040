// Stand-in for the mobile ads SDK's start-up notice: no network, no canned content, nothing shown.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Tells one listener the start-up status held by the singleton.
 */
public class InitializationNotice implements Runnable {
    private final MobileAdsInitializer initializer;
    private final OnInitializationCompleteListener listener;

    public InitializationNotice(MobileAdsInitializer initializer, OnInitializationCompleteListener listener) {
        this.initializer = initializer;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onInitializationComplete(initializer.status);
    }
}
