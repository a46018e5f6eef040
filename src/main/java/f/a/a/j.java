package f.a.a;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

import pl.droidsonroids.gif.GifInfoHandle;

/**
 * {@link k} drawing {@link c_2} frame
 */
public class j extends k {

    public j(c_2 drawable) {
        super(drawable);
    }

    /**
     * Renders one frame. A non-negative result is the delay in milliseconds before the next frame;
     * a negative one sets d to Long.MIN_VALUE and clears c.
     */
    @Override
    public void a() {
        final long renderResult;
        final c_2 drawable = this.b;
        GifInfoHandle renderHandle = drawable.h;
        Bitmap buffer = drawable.g_3;
        synchronized (renderHandle) {
            renderResult = GifInfoHandle.renderFrame(renderHandle.b, buffer);
        }
        if (renderResult >= 0) {
            // Example: uptime 10000 with a result of 100 gives d = 10100, the time also used for
            // the loop message.
            drawable.d = SystemClock.uptimeMillis() + renderResult;
            // Reschedules itself only while visible, with c set and m clear. It is removed from b
            // first, and the new pending result is kept in q.
            if (drawable.isVisible() && drawable.c && !drawable.m) {
                drawable.b.remove(this);
                drawable.q = drawable.b.schedule(this, renderResult, TimeUnit.MILLISECONDS);
            }
            // Loop messages are computed only when i is non-empty.
            if (!drawable.i.isEmpty()) {
                GifInfoHandle frameHandle = drawable.h;
                int currentFrameIndex;
                synchronized (frameHandle) {
                    currentFrameIndex = GifInfoHandle.getCurrentFrameIndex(frameHandle.b);
                }
                // After the last frame, post the number of the loop to the handler
                if (currentFrameIndex == drawable.h.b() - 1) {
                    Handler handler = drawable.n;
                    GifInfoHandle loopHandle = drawable.h;
                    int currentLoop;
                    synchronized (loopHandle) {
                        currentLoop = GifInfoHandle.getCurrentLoop(loopHandle.b);
                    }
                    if (currentLoop != 0) {
                        GifInfoHandle countHandle = drawable.h;
                        int loopCount;
                        synchronized (countHandle) {
                            loopCount = GifInfoHandle.getLoopCount(countHandle.b);
                        }
                        // Example: with loopCount 3, a finished third pass reads currentLoop 3 and
                        // posts 2. A currentLoop of 0 is posted as is.
                        if (currentLoop >= loopCount) {
                            currentLoop--;
                        }
                    }
                    // Delivered at d, the time the next frame is due.
                    handler.sendEmptyMessageAtTime(currentLoop, drawable.d);
                }
            }
        } else {
            drawable.d = Long.MIN_VALUE;
            drawable.c = false;
        }
        // Message -1 is queued only when none is pending, so at most one waits; this also runs
        // after a failed render.
        if (drawable.isVisible() && !drawable.n.hasMessages(-1)) {
            drawable.n.sendEmptyMessageAtTime(-1, 0L);
        }
    }
}
