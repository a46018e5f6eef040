// Stand-in for Volley's Request, under its shortened name: holds the real Volley request and the
// retry policy that the queue sets on it.
package c.a.b;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RetryPolicy;

public class n {
    /** The real request that the queue runs. */
    public final Request<?> request;
    /** The retry policy; Volley's default until set. */
    public RetryPolicy m = new DefaultRetryPolicy();

    public n(Request<?> request) {
        this.request = request;
    }
}
