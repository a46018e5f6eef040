// Stand-in for the mobile ads SDK's full-screen content callback: no network, no canned content,
// nothing shown.
package c.c.b.b.a;

/**
 * Told about a full-screen ad; the stand-in interstitial only calls {@link #c()}.
 */
public class j {
    public void a() {
    }

    /** The ad failed to show. */
    public void b(a_2 error) {
    }

    /** The ad was dismissed. */
    public void c() {
    }
}
