// Stand-in for the mobile ads SDK's full-screen content callback: no network, no canned content,
// nothing shown.
package com.google.android.gms.ads;

/**
 * Told about a full-screen ad; the stand-in interstitial only calls
 * {@link #onAdShowedFullScreenContent()}.
 */
public class FullScreenContentCallback {
    /** The ad was dismissed. */
    public void onAdDismissedFullScreenContent() {
    }

    /** The ad failed to show. */
    public void onAdFailedToShowFullScreenContent(AdError error) {
    }

    /** The ad was shown. */
    public void onAdShowedFullScreenContent() {
    }
}
