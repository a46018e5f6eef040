// Stand-in for the mobile ads SDK's start-up status: no network, no canned content, nothing shown.
package c.c.b.b.a.w;

/**
 * The start-up status handed to a {@link c_2}; it carries nothing.
 */
public interface b_2 {
}
