// Stand-in for the mobile ads SDK's interstitial load callback: no network, no canned content,
// nothing shown.
package c.c.b.b.a.y;

import c.c.b.b.a.k;

/**
 * Told how an interstitial load ended.
 */
public abstract class b_2 {
    /** The load failed. */
    public abstract void a(k error);

    /** The load succeeded with {@code ad}, an {@link a_2}. */
    public abstract void b(Object ad);
}
