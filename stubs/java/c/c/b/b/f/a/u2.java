// Stand-in for the mobile ads SDK's setting flag: no network, no canned content, nothing shown.
package c.c.b.b.f.a;

/**
 * A setting with a fixed value.
 */
public class u2<T> {
    public final T value;

    public u2(T value) {
        this.value = value;
    }
}
