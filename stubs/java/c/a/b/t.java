// Stand-in for Volley's VolleyError, under its shortened name: wraps the real error.
package c.a.b;

import com.android.volley.VolleyError;

public class t extends VolleyError {
    public t(VolleyError cause) {
        super(cause);
    }
}
