// Stand-in for the mobile ads SDK's settings list: no network, no canned content, nothing shown.
package c.c.b.b.f.a;

import android.content.Context;

/**
 * The settings the start-up reads.
 */
public class c3 {
    /** Off, so the start-up tells its listener. */
    public static final u2<Boolean> c3 = new u2<>(false);

    /** Loads the settings: nothing to load here. */
    public static void a(Context context) {
    }
}
