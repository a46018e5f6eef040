/*
 * Base for tasks on the render executor: it holds the drawable and delegates run() to doWork()
 * with no handling of its own.
 */
package pl.droidsonroids.gif;

/**
 * Task working on a {@link GifDrawable}: {@link #run()} calls {@link #doWork()}.
 */
public abstract class SafeRunnable implements Runnable {

    public final GifDrawable gifDrawable;

    public SafeRunnable(GifDrawable drawable) {
        gifDrawable = drawable;
    }

    @Override
    public void run() {
        doWork();
    }

    /**
     * The task's work.
     */
    public abstract void doWork();
}
