// Stand-in for the mobile ads SDK's load error: no network, no canned content, nothing shown.
package c.c.b.b.a;

/**
 * A load error, handed to a failed load callback; the stand-ins never make one.
 */
public class k {
}
