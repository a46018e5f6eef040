// Stand-in for the mobile ads SDK's start-up status: no network, no canned content, nothing shown.
package com.google.android.gms.ads.initialization;

/**
 * The start-up status handed to an {@link OnInitializationCompleteListener}; it carries nothing.
 */
public interface InitializationStatus {
}
