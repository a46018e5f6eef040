// Stand-in for the mobile ads SDK's main-thread handler: no network, no canned content, nothing
// shown.
package c.c.b.b.f.a;

import android.os.Handler;
import android.os.Looper;

/**
 * Holds the SDK's handler on the main thread.
 */
public class pm {
    public static final Handler a = new Handler(Looper.getMainLooper());
}
