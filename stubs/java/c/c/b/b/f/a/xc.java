// Stand-in for the mobile ads SDK's mediation start-up: no network, no canned content, nothing
// shown.
package c.c.b.b.f.a;

import android.content.Context;

/**
 * A lazily made singleton whose start-up does nothing.
 */
public class xc {
    /** The instance, made by the caller when missing. */
    public static xc a;

    public void a(Context context, String appId) {
    }
}
