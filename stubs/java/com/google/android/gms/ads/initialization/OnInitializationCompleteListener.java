// Stand-in for the mobile ads SDK's start-up listener: no network, no canned content, nothing
// shown.
package com.google.android.gms.ads.initialization;

/**
 * Told when the SDK's start-up is done.
 */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
