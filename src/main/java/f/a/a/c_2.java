package f.a.a;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.IntConsumer;

import pl.droidsonroids.gif.GifInfoHandle;

/**
 * Animated GIF drawable: {@link j} renders its frames into {@link #g_3} on {@link #b}.
 */
public class c_2 extends Drawable {
    private static final ScheduledThreadPoolExecutor EXECUTOR = new ScheduledThreadPoolExecutor(1, r -> {
        Thread thread = new Thread(r, "GifRender");
        thread.setDaemon(true);
        return thread;
    });

    /** Decoder handle. */
    public final GifInfoHandle h;
    /** Frame buffer, drawn into the bounds. */
    public final Bitmap g_3;
    /** Executor rendering the frames. */
    public final ScheduledThreadPoolExecutor b = EXECUTOR;
    /** Pending render. */
    public ScheduledFuture<?> q;
    /** Uptime at which the next frame is due. */
    public long d;
    /** Whether the animation runs. */
    public volatile boolean c;
    /** When set, j stops rescheduling itself. */
    public boolean m;
    /** Loop listeners, told the number of each finished loop. */
    public final Collection<IntConsumer> i = new CopyOnWriteArrayList<>();
    /** Main thread handler: message -1 invalidates, any other is a finished loop's number. */
    public final Handler n = new Handler(Looper.getMainLooper(), msg -> {
        if (msg.what == -1) {
            invalidateSelf();
        } else {
            for (IntConsumer listener : i) {
                listener.accept(msg.what);
            }
        }
        return true;
    });
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    /**
     * Opens a GIF resource and starts playing it.
     *
     * @throws IOException if the resource is not a GIF
     */
    public c_2(Resources res, int id) throws IOException {
        try (InputStream in = res.openRawResource(id)) {
            h = new GifInfoHandle(in);
        }
        g_3 = Bitmap.createBitmap(h.getWidth(), h.getHeight(), Bitmap.Config.ARGB_8888);
        start();
    }

    /**
     * Starts the animation unless it runs.
     */
    public void start() {
        if (!c) {
            a(0);
        }
    }

    /**
     * (Re)starts rendering after the given delay in ms, such as a state restore's result.
     */
    public void a(int delay) {
        c = true;
        if (q != null) {
            q.cancel(false);
        }
        q = b.schedule(new j(this), delay, TimeUnit.MILLISECONDS);
    }

    /**
     * Rewinds to the first frame; a finished animation starts again.
     */
    public void reset() {
        b.execute(new b_2(this, this));
    }

    /**
     * j renders no further frame while hidden: resumes a running animation when shown again.
     */
    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        boolean changed = super.setVisible(visible, restart);
        if (visible && changed && c) {
            a(0);
        }
        return changed;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(g_3, null, getBounds(), paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return h.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return h.getHeight();
    }
}
