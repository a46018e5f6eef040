// Stand-in for the mobile ads SDK's settings list: no network, no canned content, nothing shown.
package com.google.android.gms.internal.ads;

import android.content.Context;

/**
 * The settings the start-up reads.
 */
public class Flags {
    /** Off, so the start-up tells its listener. */
    public static final Flag<Boolean> skipInitializationNotice = new Flag<>(false);

    /** Loads the settings: nothing to load here. */
    public static void load(Context context) {
    }
}
