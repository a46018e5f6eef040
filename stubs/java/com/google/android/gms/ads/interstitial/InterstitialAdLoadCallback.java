// Stand-in for the mobile ads SDK's interstitial load callback: no network, no canned content,
// nothing shown.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

/**
 * Told how an interstitial load ended.
 */
public abstract class InterstitialAdLoadCallback {
    /** The load failed. */
    public abstract void onAdFailedToLoad(LoadAdError error);

    /** The load succeeded with {@code ad}. */
    public abstract void onAdLoaded(InterstitialAd ad);
}
