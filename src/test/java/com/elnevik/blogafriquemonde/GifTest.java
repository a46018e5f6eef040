package com.elnevik.blogafriquemonde;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Parcel;
import android.os.SystemClock;

import f.a.a.c_2;
import f.a.a.f_2;
import f.a.a.g;
import f.a.a.j;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pl.droidsonroids.gif.GifImageView;
import pl.droidsonroids.gif.GifInfoHandle;

@RunWith(RobolectricTestRunner.class)
public class GifTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void backend() throws Exception {
        AppRun.backend();
    }

    private static long[] shown(c_2 gif) {
        synchronized (gif.h) {
            return new long[] {GifInfoHandle.getCurrentFrameIndex(gif.h.b), gif.g_3.getPixel(0, 0)};
        }
    }

    /** Job 16: a GIF resource given as source or background becomes a c_2, any other resource the plain drawable. */
    @Test
    public void gifResourcesBecomeGifDrawablesOthersFallBack() {
        GifImageView gif = new GifImageView(context, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.src, "@raw/two_frames").addAttribute(android.R.attr.background, "@raw/two_frames").build());
        assertTrue(gif.getDrawable() instanceof c_2);
        assertTrue(gif.getBackground() instanceof c_2);
        gif.getBackground().setVisible(false, false);
        GifImageView plain = new GifImageView(context, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.src, "@drawable/logo_am_carre").build());
        assertEquals(BitmapDrawable.class, plain.getDrawable().getClass());
        plain.setImageResource(R.raw.two_frames);
        assertTrue(plain.getDrawable() instanceof c_2);
        plain.setImageResource(R.color.colorJauneBAM);
        assertEquals(ColorDrawable.class, plain.getDrawable().getClass());
        plain.setBackgroundResource(R.raw.two_frames);
        assertTrue(plain.getBackground() instanceof c_2);
        plain.getBackground().setVisible(false, false);
    }

    /** Job 16: a view's GIF position, saved through f_2 and a parcel, is restored into another view's GIF. */
    @Test
    public void gifPositionSurvivesSaveAndRestore() throws Exception {
        GifImageView from = new GifImageView(context);
        GifImageView to = new GifImageView(context);
        from.setImageResource(R.raw.two_frames);
        to.setImageResource(R.raw.two_frames);
        c_2 played = (c_2) from.getDrawable();
        c_2 fresh = (c_2) to.getDrawable();
        assertTrue(AppRun.waitFor(played.b.schedule(() -> { }, 300, MILLISECONDS)::isDone));
        new j(played).run();
        new j(played).run();
        Parcel parcel = Parcel.obtain();
        from.onSaveInstanceState().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        f_2 state = f_2.CREATOR.createFromParcel(parcel);
        assertNull(state.b[1]);
        to.onRestoreInstanceState(state);
        assertFalse(fresh.q.isDone());
        long[] saved = GifInfoHandle.getSavedState(played.h.b);
        assertEquals(1, saved[1]);
        assertArrayEquals(saved, GifInfoHandle.getSavedState(fresh.h.b));
        assertEquals(shown(played)[1], shown(fresh)[1]);
    }

    /** Job 17: a c_2 plays its frames through j at their delays until its loops end, and b_2 rewinds it to frame 0. */
    @Test
    public void gifPlaysAtFrameDelaysAndRewinds() throws Exception {
        long start = System.nanoTime();
        c_2 gif = new c_2(context.getResources(), R.raw.two_frames);
        g.a(1, gif);
        assertTrue(AppRun.waitFor(() -> !gif.c));
        assertTrue(System.nanoTime() - start >= 300_000_000L);
        assertEquals(Long.MIN_VALUE, gif.d);
        gif.setVisible(false, false);
        gif.reset();
        assertTrue(AppRun.waitFor(() -> gif.d != Long.MIN_VALUE));
        assertArrayEquals(new long[] {0, Color.RED}, shown(gif));
        g.a(0, gif);
        new j(gif).run();
        assertEquals(SystemClock.uptimeMillis() + 200, gif.d);
        assertArrayEquals(new long[] {1, Color.BLUE}, shown(gif));
        new j(gif).run();
        assertEquals(SystemClock.uptimeMillis() + 100, gif.d);
        assertArrayEquals(new long[] {0, Color.RED}, shown(gif));
    }

    /** Job 17 rule: g.a sets a c_2's loop count within 0..65535, refuses -1 and 65536, and ignores other drawables. */
    @Test
    public void loopCountKeptInRange() throws Exception {
        c_2 gif = new c_2(context.getResources(), R.raw.two_frames);
        gif.setVisible(false, false);
        g.a(65535, gif);
        for (int outside : new int[] {-1, 65536}) {
            try {
                g.a(outside, gif);
                fail();
            } catch (IllegalArgumentException expected) {
            }
        }
        assertEquals(65535, GifInfoHandle.getLoopCount(gif.h.b));
        g.a(-1, new ColorDrawable());
    }
}
