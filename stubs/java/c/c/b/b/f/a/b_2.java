// Stand-in for the mobile ads SDK's settings reader: no network, no canned content, nothing shown.
package c.c.b.b.f.a;

/**
 * Holds the reader of the settings' values in {@code a.d}.
 */
public class b_2 {
    public static final b_2 a = new b_2();

    public final Reader d = new Reader();

    /** Reads a setting's value. */
    public static class Reader {
        public <T> T a(u2<T> setting) {
            return setting.value;
        }
    }
}
