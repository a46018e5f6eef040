// Stand-in for the mobile ads SDK's setting flag: no network, no canned content, nothing shown.
package com.google.android.gms.internal.ads;

/**
 * A setting with a fixed value.
 */
public class Flag<T> {
    public final T value;

    public Flag(T value) {
        this.value = value;
    }
}
