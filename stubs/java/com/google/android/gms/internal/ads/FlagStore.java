// Stand-in for the mobile ads SDK's settings reader: no network, no canned content, nothing shown.
package com.google.android.gms.internal.ads;

/**
 * Holds the reader of the settings' values in {@code INSTANCE.reader}.
 */
public class FlagStore {
    public static final FlagStore INSTANCE = new FlagStore();

    public final Reader reader = new Reader();

    /** Reads a setting's value. */
    public static class Reader {
        public <T> T read(Flag<T> setting) {
            return setting.value;
        }
    }
}
