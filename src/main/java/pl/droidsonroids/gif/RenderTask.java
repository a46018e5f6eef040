/*
 * Renders one frame of its drawable on each run and keeps the animation going by scheduling itself
 * again. The render result decides the path. A delay sets the next due time and reschedules the
 * task while the drawable is shown and running. If listeners exist and the last frame was drawn,
 * it also posts the loop number to invalidationHandler. A negative result stops playback. Every
 * run that leaves the drawable visible ends by asking the main thread to invalidate it.
 */
package pl.droidsonroids.gif;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

/**
 * {@link SafeRunnable} drawing {@link GifDrawable} frame
 */
public class RenderTask extends SafeRunnable {

    public RenderTask(GifDrawable drawable) {
        super(drawable);
    }

    /**
     * Renders one frame. A non-negative result is the delay in milliseconds before the next frame;
     * a negative one sets nextFrameRenderTime to Long.MIN_VALUE and clears isRunning.
     */
    @Override
    public void doWork() {
        final long renderResult;
        final GifDrawable drawable = this.gifDrawable;
        GifInfoHandle renderHandle = drawable.nativeInfoHandle;
        Bitmap buffer = drawable.buffer;
        synchronized (renderHandle) {
            // Done under the handle's monitor, so resets and state saves on the same handle wait
            // for it.
            renderResult = GifInfoHandle.renderFrame(renderHandle.gifInfoPtr, buffer);
        }
        if (renderResult >= 0) {
            // Example: uptime 10000 with a result of 100 gives nextFrameRenderTime = 10100, the time also used for
            // the loop message.
            drawable.nextFrameRenderTime = SystemClock.uptimeMillis() + renderResult;
            // Reschedules itself only while visible, with isRunning set and isRenderingTriggeredOnDraw clear. It is removed from executor
            // first, and the new pending result is kept in renderTaskSchedule.
            if (drawable.isVisible() && drawable.isRunning && !drawable.isRenderingTriggeredOnDraw) {
                drawable.executor.remove(this);
                // renderTaskSchedule is replaced each time so that startAnimation can cancel the
                // newest pending run.
                drawable.renderTaskSchedule = drawable.executor.schedule(this, renderResult, TimeUnit.MILLISECONDS);
            }
            // Loop messages are computed only when animationListeners is non-empty.
            if (!drawable.animationListeners.isEmpty()) {
                GifInfoHandle frameHandle = drawable.nativeInfoHandle;
                int currentFrameIndex;
                synchronized (frameHandle) {
                    currentFrameIndex = GifInfoHandle.getCurrentFrameIndex(frameHandle.gifInfoPtr);
                }
                // After the last frame, post the number of the loop to the handler
                if (currentFrameIndex == drawable.nativeInfoHandle.getNumberOfFrames() - 1) {
                    Handler handler = drawable.invalidationHandler;
                    GifInfoHandle loopHandle = drawable.nativeInfoHandle;
                    int currentLoop;
                    synchronized (loopHandle) {
                        currentLoop = GifInfoHandle.getCurrentLoop(loopHandle.gifInfoPtr);
                    }
                    // A loop number of 0 skips reading the loop count.
                    if (currentLoop != 0) {
                        GifInfoHandle countHandle = drawable.nativeInfoHandle;
                        int loopCount;
                        synchronized (countHandle) {
                            loopCount = GifInfoHandle.getLoopCount(countHandle.gifInfoPtr);
                        }
                        // Example: with loopCount 3, a finished third pass reads currentLoop 3 and
                        // posts 2. A currentLoop of 0 is posted as is.
                        if (currentLoop >= loopCount) {
                            currentLoop--;
                        }
                    }
                    // Delivered at nextFrameRenderTime, the time the next frame is due.
                    handler.sendEmptyMessageAtTime(currentLoop, drawable.nextFrameRenderTime);
                }
            }
        } else {
            // Long.MIN_VALUE marks that no frame is due; with isRunning cleared, setVisible no
            // longer resumes, and a start() or startAnimation() call is needed to play again.
            drawable.nextFrameRenderTime = Long.MIN_VALUE;
            drawable.isRunning = false;
        }
        // Message -1 is queued only when none is pending, so at most one waits; this also runs
        // after a failed render.
        if (drawable.isVisible() && !drawable.invalidationHandler.hasMessages(-1)) {
            // Uptime 0 is already past, so the main thread handles it at its next message.
            drawable.invalidationHandler.sendEmptyMessageAtTime(-1, 0L);
        }
    }
}
