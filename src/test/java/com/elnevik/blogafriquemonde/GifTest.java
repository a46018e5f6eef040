/*
 * Drives the GIF library's views and drawables under Robolectric and reads its internal fields
 * directly to check the results. The tests cover how GifImageView maps resources to drawable
 * types, a view state written to a Parcel and read back into a second view, playback stepped by
 * running RenderTask by hand, and loop counts at and past their bounds. Calling setVisible(false,
 * false) on a GifDrawable stops its animation in this library, so it no longer schedules frames.
 */
package com.elnevik.blogafriquemonde;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Parcel;
import android.os.SystemClock;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;
import pl.droidsonroids.gif.GifInfoHandle;
import pl.droidsonroids.gif.GifViewSavedState;
import pl.droidsonroids.gif.GifViewUtils;
import pl.droidsonroids.gif.RenderTask;

@RunWith(RobolectricTestRunner.class)
public class GifTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void backend() throws Exception {
        AppRun.backend();
    }

    /**
     * Returns the current frame index and the colour of pixel (0, 0) of the frame buffer. Both are
     * read while holding the handle's monitor, so they belong to the same moment.
     */
    private static long[] shown(GifDrawable gif) {
        synchronized (gif.nativeInfoHandle) {
            return new long[] {GifInfoHandle.getCurrentFrameIndex(gif.nativeInfoHandle.gifInfoPtr), gif.buffer.getPixel(0, 0)};
        }
    }

    /** A GIF resource given as source or background becomes a GifDrawable, any other resource the plain drawable. */
    @Test
    public void gifResourcesBecomeGifDrawablesOthersFallBack() {
        // Both src and background name the raw GIF, so both slots must come out as GifDrawable.
        GifImageView gif = new GifImageView(context, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.src, "@raw/two_frames").addAttribute(android.R.attr.background, "@raw/two_frames").build());
        assertTrue(gif.getDrawable() instanceof GifDrawable);
        assertTrue(gif.getBackground() instanceof GifDrawable);
        gif.getBackground().setVisible(false, false);
        GifImageView plain = new GifImageView(context, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.src, "@drawable/logo_am_carre").build());
        // A drawable resource that is not a GIF keeps its ordinary BitmapDrawable type.
        assertEquals(BitmapDrawable.class, plain.getDrawable().getClass());
        plain.setImageResource(R.raw.two_frames);
        assertTrue(plain.getDrawable() instanceof GifDrawable);
        plain.setImageResource(R.color.colorJauneBAM);
        assertEquals(ColorDrawable.class, plain.getDrawable().getClass());
        plain.setBackgroundResource(R.raw.two_frames);
        assertTrue(plain.getBackground() instanceof GifDrawable);
        plain.getBackground().setVisible(false, false);
    }

    /** A view's GIF position, saved through GifViewSavedState and a parcel, is restored into another view's GIF. */
    @Test
    public void gifPositionSurvivesSaveAndRestore() throws Exception {
        GifImageView from = new GifImageView(context);
        GifImageView to = new GifImageView(context);
        from.setImageResource(R.raw.two_frames);
        to.setImageResource(R.raw.two_frames);
        GifDrawable played = (GifDrawable) from.getDrawable();
        GifDrawable fresh = (GifDrawable) to.getDrawable();
        // Waits until a no-op scheduled 300 ms ahead on the drawable's executor has run, so frame
        // work queued earlier has had its turn before frames are stepped by hand.
        assertTrue(AppRun.waitFor(played.executor.schedule(() -> { }, 300, MILLISECONDS)::isDone));
        // Two manual render passes move the played GIF on, so the restore below has a state that
        // differs from the fresh one.
        new RenderTask(played).run();
        new RenderTask(played).run();
        Parcel parcel = Parcel.obtain();
        from.onSaveInstanceState().writeToParcel(parcel, 0);
        // After writing, the parcel's position is at the end; rewinding lets createFromParcel read
        // from the start.
        parcel.setDataPosition(0);
        GifViewSavedState state = GifViewSavedState.CREATOR.createFromParcel(parcel);
        // Only a source GIF was set on the view, and the second state slot is expected to be
        // empty.
        assertNull(state.states[1]);
        to.onRestoreInstanceState(state);
        // Restoring must leave the fresh drawable's frame schedule pending rather than done.
        assertFalse(fresh.renderTaskSchedule.isDone());
        long[] saved = GifInfoHandle.getSavedState(played.nativeInfoHandle.gifInfoPtr);
        assertEquals(1, saved[1]);
        assertArrayEquals(saved, GifInfoHandle.getSavedState(fresh.nativeInfoHandle.gifInfoPtr));
        assertEquals(shown(played)[1], shown(fresh)[1]);
    }

    /** A GifDrawable plays its frames through RenderTask at their delays until its loops end, and ResetTask rewinds it to frame 0. */
    @Test
    public void gifPlaysAtFrameDelaysAndRewinds() throws Exception {
        // Start time for checking that one loop takes at least 300 ms: frame 0 waits 100 ms and
        // frame 1 waits 200 ms, as the next-frame times asserted below show.
        long start = System.nanoTime();
        GifDrawable gif = new GifDrawable(context.getResources(), R.raw.two_frames);
        // A loop count of 1 ends playback after one pass, which the wait below relies on.
        GifViewUtils.applyLoopCount(1, gif);
        assertTrue(AppRun.waitFor(() -> !gif.isRunning));
        assertTrue(System.nanoTime() - start >= 300_000_000L);
        assertEquals(Long.MIN_VALUE, gif.nextFrameRenderTime);
        gif.setVisible(false, false);
        gif.reset();
        assertTrue(AppRun.waitFor(() -> gif.nextFrameRenderTime != Long.MIN_VALUE));
        // After the rewind, frame 0 shows, with a red top-left pixel.
        assertArrayEquals(new long[] {0, Color.RED}, shown(gif));
        // Loop count 0 lets the frames keep cycling, so each RenderTask below schedules another
        // frame.
        GifViewUtils.applyLoopCount(0, gif);
        new RenderTask(gif).run();
        // Robolectric's clock does not move between these calls, so the next render time is
        // exactly now plus the shown frame's delay: 200 ms for blue frame 1.
        assertEquals(SystemClock.uptimeMillis() + 200, gif.nextFrameRenderTime);
        assertArrayEquals(new long[] {1, Color.BLUE}, shown(gif));
        new RenderTask(gif).run();
        // Frame 1 wraps back to red frame 0, whose delay is 100 ms.
        assertEquals(SystemClock.uptimeMillis() + 100, gif.nextFrameRenderTime);
        assertArrayEquals(new long[] {0, Color.RED}, shown(gif));
    }

    /** GifViewUtils.applyLoopCount sets a GifDrawable's loop count within 0..65535, refuses -1 and 65536, and ignores other drawables. */
    @Test
    public void loopCountKeptInRange() throws Exception {
        GifDrawable gif = new GifDrawable(context.getResources(), R.raw.two_frames);
        gif.setVisible(false, false);
        GifViewUtils.applyLoopCount(65535, gif);
        // Each value just outside 0..65535 must throw IllegalArgumentException; fail() catches a
        // call that returns normally.
        for (int outside : new int[] {-1, 65536}) {
            try {
                GifViewUtils.applyLoopCount(outside, gif);
                fail();
            } catch (IllegalArgumentException expected) {
            }
        }
        // The refused calls left the stored count at 65535.
        assertEquals(65535, GifInfoHandle.getLoopCount(gif.nativeInfoHandle.gifInfoPtr));
        // A drawable that is not a GIF is ignored even with an out-of-range count, so no exception
        // is thrown.
        GifViewUtils.applyLoopCount(-1, new ColorDrawable());
    }
}
