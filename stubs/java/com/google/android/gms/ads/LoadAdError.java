// Stand-in for the mobile ads SDK's load error: no network, no canned content, nothing shown.
package com.google.android.gms.ads;

/**
 * A load error, handed to a failed load callback; the stand-ins never make one.
 */
public class LoadAdError extends AdError {
}
