// Stand-in for the mobile ads SDK's adapter source: no network, no canned content, nothing shown.
package c.c.b.b.f.a;

/**
 * Handed to the start-up manager; it carries nothing.
 */
public class bd {
}
