// Stand-in for the mobile ads SDK's start-up callback: no network, no canned content, nothing
// shown.
package c.c.b.b.f.a;

/**
 * The callback handed to the start-up manager; the stand-in manager never calls it.
 */
public class p1 {
    public p1(q1 initializer) {
    }
}
