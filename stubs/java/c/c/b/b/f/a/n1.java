// Stand-in for the mobile ads SDK's start-up notice: no network, no canned content, nothing shown.
package c.c.b.b.f.a;

import c.c.b.b.a.w.c_2;

/**
 * Tells one listener the start-up status held by the singleton.
 */
public class n1 implements Runnable {
    private final q1 initializer;
    private final c_2 listener;

    public n1(q1 initializer, c_2 listener) {
        this.initializer = initializer;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(initializer.h);
    }
}
