// Stand-in for the mobile ads SDK's object wrapper: no network, no canned content, nothing shown.
package com.google.android.gms.dynamic;

/**
 * Wraps one object.
 */
public class ObjectWrapper<T> {
    public final T object;

    private ObjectWrapper(T object) {
        this.object = object;
    }

    public static <T> ObjectWrapper<T> wrap(T object) {
        return new ObjectWrapper<>(object);
    }
}
