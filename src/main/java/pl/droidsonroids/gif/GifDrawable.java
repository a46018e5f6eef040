/*
 * Draws an animated GIF by keeping one bitmap the size of the image and scaling it into the
 * bounds. A RenderTask on the executor renders frames into that bitmap off the main thread and
 * reschedules itself by each frame's delay. After each frame it posts message -1 to
 * invalidationHandler, so the main thread invalidates and draw runs again. Playback starts in the
 * constructor, while startAnimation, setVisible and reset restart or rewind it. Every native call
 * on nativeInfoHandle is made while holding that handle's monitor.
 */
package pl.droidsonroids.gif;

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

/**
 * Animated GIF drawable: {@link RenderTask} renders its frames into {@link #buffer} on {@link #executor}.
 */
public class GifDrawable extends Drawable {
    /**
     * One daemon thread serves every instance, so frames of all drawables render one after another
     * and the thread never keeps the process alive.
     */
    private static final ScheduledThreadPoolExecutor EXECUTOR = new ScheduledThreadPoolExecutor(1, r -> {
        Thread thread = new Thread(r, "GifRender");
        thread.setDaemon(true);
        return thread;
    });

    /** Decoder handle. */
    public final GifInfoHandle nativeInfoHandle;
    /** Frame buffer, drawn into the bounds. */
    public final Bitmap buffer;
    /** Executor rendering the frames. */
    public final ScheduledThreadPoolExecutor executor = EXECUTOR;
    /** Pending render. */
    public ScheduledFuture<?> renderTaskSchedule;
    /** Uptime at which the next frame is due. */
    public long nextFrameRenderTime;
    /** Whether the animation runs. */
    public volatile boolean isRunning;
    /** When set, RenderTask stops rescheduling itself. */
    public boolean isRenderingTriggeredOnDraw;
    /** Loop listeners, told the number of each finished loop. */
    public final Collection<IntConsumer> animationListeners = new CopyOnWriteArrayList<>();
    /** Main thread handler: message -1 invalidates, any other is a finished loop's number. */
    public final Handler invalidationHandler = new Handler(Looper.getMainLooper(), msg -> {
        if (msg.what == -1) {
            invalidateSelf();
        } else {
            for (IntConsumer listener : animationListeners) {
                listener.accept(msg.what);
            }
        }
        // Returning true marks every message as handled here.
        return true;
    });
    /**
     * Bitmap filtering smooths the scaling in draw; alpha and color filter act through this paint.
     */
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    /**
     * Opens a GIF resource and starts playing it.
     *
     * @throws IOException if the resource is not a GIF
     */
    public GifDrawable(Resources res, int id) throws IOException {
        try (InputStream in = res.openRawResource(id)) {
            // The stream is closed as soon as the handle is built.
            nativeInfoHandle = new GifInfoHandle(in);
        }
        // Allocated once at the GIF's own size; draw scales it to whatever bounds are set.
        buffer = Bitmap.createBitmap(nativeInfoHandle.getWidth(), nativeInfoHandle.getHeight(), Bitmap.Config.ARGB_8888);
        start();
    }

    /**
     * Starts the animation unless it runs.
     */
    public void start() {
        if (!isRunning) {
            startAnimation(0);
        }
    }

    /**
     * (Re)starts rendering after the given delay in ms, such as a state restore's result.
     */
    public void startAnimation(int delay) {
        isRunning = true;
        if (renderTaskSchedule != null) {
            // cancel(false) drops a pending render without interrupting one already running, so
            // only the newest future is kept.
            renderTaskSchedule.cancel(false);
        }
        renderTaskSchedule = executor.schedule(new RenderTask(this), delay, TimeUnit.MILLISECONDS);
    }

    /**
     * Rewinds to the first frame; a finished animation starts again.
     */
    public void reset() {
        // Queued on the render thread so the rewind never overlaps a frame render; this drawable
        // is passed in both roles.
        executor.execute(new ResetTask(this, this));
    }

    /**
     * RenderTask renders no further frame while hidden: resumes a running animation when shown again.
     */
    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        boolean changed = super.setVisible(visible, restart);
        // Example: a running drawable shown after being hidden renders at once, while a repeated
        // setVisible(true) changes nothing and schedules nothing.
        if (visible && changed && isRunning) {
            startAnimation(0);
        }
        return changed;
    }

    @Override
    public void draw(Canvas canvas) {
        // A null source rectangle takes the whole buffer.
        canvas.drawBitmap(buffer, null, getBounds(), paint);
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
        // Reported translucent whatever the alpha or the frame content.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        // The intrinsic size is the GIF's pixel size, so a wrap_content view takes that size.
        return nativeInfoHandle.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return nativeInfoHandle.getHeight();
    }
}
