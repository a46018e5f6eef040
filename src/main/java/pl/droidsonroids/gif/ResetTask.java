/*
 * Rewinds a drawable's native decoder on the render thread and restarts playback when the rewind
 * reports a change. GifDrawable.reset queues it with the drawable in both roles.
 */
package pl.droidsonroids.gif;

/**
 * {@link SafeRunnable} rewinding {@link GifDrawable}
 */
public class ResetTask extends SafeRunnable {

    public final GifDrawable resetDrawable;

    /**
     * drawable is the one rewound in doWork(); runnableDrawable goes to SafeRunnable and may be a
     * different instance.
     */
    public ResetTask(GifDrawable drawable, GifDrawable runnableDrawable) {
        super(runnableDrawable);
        this.resetDrawable = drawable;
    }

    @Override
    public void doWork() {
        GifInfoHandle handle = resetDrawable.nativeInfoHandle;
        boolean needUpdate;
        // Native calls on a handle are always made while holding its monitor, as throughout this
        // package.
        synchronized (handle) {
            needUpdate = GifInfoHandle.reset(handle.gifInfoPtr);
        }
        // start() is called only when the reset reports a change.
        if (needUpdate) {
            // start() does nothing while isRunning is set, so a running animation just goes on
            // from the rewound frame.
            resetDrawable.start();
        }
    }
}
