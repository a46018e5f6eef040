// Stand-in for the mobile ads SDK's ad error: no network, no canned content, nothing shown.
package c.c.b.b.a;

/**
 * An ad error, handed to {@link j#b(a_2)}; the stand-ins never make one.
 */
public class a_2 {
}
