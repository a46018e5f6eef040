// Stand-in for the mobile ads SDK's mediation start-up: no network, no canned content, nothing
// shown.
package com.google.android.gms.internal.ads;

import android.content.Context;

/**
 * A lazily made singleton whose start-up does nothing.
 */
public class MediationInitializer {
    /** The instance, made by the caller when missing. */
    public static MediationInitializer instance;

    public void initialize(Context context, String appId) {
    }
}
