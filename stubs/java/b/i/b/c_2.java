// Stand-in for Volley.newRequestQueue, under its shortened name: W makes a new real queue, and
// a(n) adds a request to it.
package b.i.b;

import android.content.Context;

import c.a.b.n;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class c_2 {
    /** The real Volley queue. */
    public final RequestQueue queue;

    public c_2(RequestQueue queue) {
        this.queue = queue;
    }

    /** A new started request queue, as Volley.newRequestQueue makes. */
    public static c_2 W(Context context) {
        return new c_2(Volley.newRequestQueue(context));
    }

    /** Queues the request with its retry policy. */
    public void a(n request) {
        request.request.setRetryPolicy(request.m);
        queue.add(request.request);
    }
}
