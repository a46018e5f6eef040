package f.a.a;

import pl.droidsonroids.gif.GifInfoHandle;

/**
 * {@link k} rewinding {@link c_2}
 */
public class b_2 extends k {

    public final c_2 c;

    /**
     * drawable is the one rewound in a(); drw goes to k and may be a different instance.
     */
    public b_2(c_2 drawable, c_2 drw) {
        super(drw);
        this.c = drawable;
    }

    @Override
    public void a() {
        GifInfoHandle handle = c.h;
        boolean needUpdate;
        // Native calls on a handle are always made while holding its monitor, as throughout this
        // package.
        synchronized (handle) {
            needUpdate = GifInfoHandle.reset(handle.b);
        }
        // start() is called only when the reset reports a change.
        if (needUpdate) {
            c.start();
        }
    }
}
