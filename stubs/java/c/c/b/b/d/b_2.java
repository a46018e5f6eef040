// Stand-in for the mobile ads SDK's object wrapper: no network, no canned content, nothing shown.
package c.c.b.b.d;

/**
 * Wraps one object.
 */
public class b_2<T> {
    public final T a;

    public b_2(T value) {
        a = value;
    }
}
