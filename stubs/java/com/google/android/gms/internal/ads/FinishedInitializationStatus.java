// Stand-in for the mobile ads SDK's start-up status: no network, no canned content, nothing shown.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.initialization.InitializationStatus;

/**
 * The status of a finished start-up; it carries nothing.
 */
public class FinishedInitializationStatus implements InitializationStatus {
    public FinishedInitializationStatus(MobileAdsInitializer initializer) {
    }
}
