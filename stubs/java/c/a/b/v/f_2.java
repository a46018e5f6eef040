// Stand-in for Volley's JsonObjectRequest, under its shortened name: builds the real one, with
// the app's listeners called on its answers and errors.
package c.a.b.v;

import c.a.b.n;
import c.a.b.p;
import c.a.b.t;

import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

public class f_2 extends n {
    /** A request with no body, answered by listener.a(JSONObject) or errorListener.a(t). */
    public f_2(int method, String url, p.b_2<JSONObject> listener, p.a_2 errorListener) {
        super(new JsonObjectRequest(method, url, null, listener::a,
                error -> errorListener.a(new t(error))));
    }
}
