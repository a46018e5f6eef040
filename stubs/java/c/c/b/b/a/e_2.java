// Stand-in for the mobile ads SDK's ad request: no network, no canned content, nothing shown.
package c.c.b.b.a;

/**
 * An ad request built from its builder; it carries nothing.
 */
public class e_2 {
    public e_2(a_2 builder) {
    }

    /** The request builder. */
    public static class a_2 {
    }
}
