// Stand-in for the mobile ads SDK's main-thread handler: no network, no canned content, nothing
// shown.
package com.google.android.gms.internal.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Holds the SDK's handler on the main thread.
 */
public class MainThread {
    public static final Handler handler = new Handler(Looper.getMainLooper());
}
