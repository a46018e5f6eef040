// Stand-in for the mobile ads SDK's ad error: no network, no canned content, nothing shown.
package com.google.android.gms.ads;

/**
 * An ad error, handed to {@link FullScreenContentCallback#onAdFailedToShowFullScreenContent}; the
 * stand-ins never make one.
 */
public class AdError {
}
