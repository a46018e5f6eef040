// Stand-in for the mobile ads SDK's start-up status: no network, no canned content, nothing shown.
package c.c.b.b.f.a;

import c.c.b.b.a.w.b_2;

/**
 * The status of a finished start-up; it carries nothing.
 */
public class o1 implements b_2 {
    public o1(q1 initializer) {
    }
}
