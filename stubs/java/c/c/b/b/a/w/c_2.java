// Stand-in for the mobile ads SDK's start-up listener: no network, no canned content, nothing
// shown.
package c.c.b.b.a.w;

/**
 * Told when the SDK's start-up is done.
 */
public interface c_2 {
    void a(b_2 status);
}
