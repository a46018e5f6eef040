// Stand-in for Volley's Response, under its shortened name: only its two listener interfaces.
package c.a.b;

public class p {
    /** Stand-in for Response.Listener. */
    public interface b_2<T> {
        void a(T response);
    }

    /** Stand-in for Response.ErrorListener. */
    public interface a_2 {
        void a(t error);
    }
}
