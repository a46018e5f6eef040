// Stand-in for the mobile ads SDK's interstitial ad: no network, no canned content, nothing shown.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * An empty interstitial: loading always succeeds, showing shows nothing and tells the callback
 * that the ad was shown.
 */
public class InterstitialAd {
    /** The full-screen callback set by {@link #setFullScreenContentCallback}, or null. */
    public FullScreenContentCallback callback;

    /** Loads an interstitial: posts to the main thread a call of {@code loadCallback.onAdLoaded} with a new ad. */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new InterstitialAd()));
    }

    /** Sets the full-screen callback. */
    public void setFullScreenContentCallback(FullScreenContentCallback fullScreenCallback) {
        callback = fullScreenCallback;
    }

    /**
     * Shows nothing, and posts to the main thread the "shown" call to the callback set by then, so
     * a callback set right after this call is told too.
     */
    public void show(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                // Only this call is ever made; onAdDismissedFullScreenContent never follows,
                // unlike the real SDK, which calls it when the user closes the ad.
                callback.onAdShowedFullScreenContent();
            }
        });
    }
}
