package f.a.a;

/**
 * Task working on a {@link c_2}: {@link #run()} calls {@link #a()}.
 */
public abstract class k implements Runnable {

    public final c_2 b;

    public k(c_2 drawable) {
        b = drawable;
    }

    @Override
    public void run() {
        a();
    }

    /**
     * The task's work.
     */
    public abstract void a();
}
