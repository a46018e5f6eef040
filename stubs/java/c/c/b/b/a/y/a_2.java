// Stand-in for the mobile ads SDK's interstitial ad: no network, no canned content, nothing shown.
package c.c.b.b.a.y;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import c.c.b.b.a.e_2;
import c.c.b.b.a.j;

/**
 * An empty interstitial: loading always succeeds, showing shows nothing and reports dismissal.
 */
public class a_2 {
    /** The full-screen callback set by {@link #b(j)}, or null. */
    public j callback;

    /** Loads an interstitial: posts to the main thread a call of {@code loadCallback.b} with a new ad. */
    public static void a(Context context, String adUnitId, e_2 request, b_2 loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.b(new a_2()));
    }

    /** Sets the full-screen callback. */
    public void b(j fullScreenCallback) {
        callback = fullScreenCallback;
    }

    /**
     * Shows nothing, and posts to the main thread the dismissal to the callback set by then, so
     * a callback set right after this call is told too.
     */
    public void d(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.c();
            }
        });
    }
}
