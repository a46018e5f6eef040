/*
 * Checks TransformAnimation, the animation that carries a view's alpha, translation, scale and
 * pivot. map() applies the transformation at time 0 and sends one point through the resulting
 * matrix to show where it lands. One test covers how forView reuses an animation and which
 * rectangles moves invalidate; the other covers where scaling is anchored.
 */
package com.elnevik.blogafriquemonde;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

import app.view.animation.TransformAnimation;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TransformAnimationTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void backend() throws Exception {
        AppRun.backend();
    }

    private static float[] map(TransformAnimation animation, float x, float y) {
        Transformation t = new Transformation();
        animation.applyTransformation(0, t);
        float[] point = {x, y};
        t.getMatrix().mapPoints(point);
        return point;
    }

    /** ForView keeps one per view; alpha and translation are applied, a move invalidates old and new bounds, widened. */
    @Test
    public void forViewKeepsOneAndSettersApplyAndInvalidate() {
        List<Rect> invalidated = new ArrayList<>();
        // Records each rectangle the child asks its parent to redraw.
        FrameLayout parent = new FrameLayout(context) {
            @Override
            public void invalidate(int l, int t, int r, int b) {
                invalidated.add(new Rect(l, t, r, b));
            }
        };
        View view = new View(context);
        parent.addView(view);
        // The view covers 5..105 across and 5..55 down.
        view.layout(5, 5, 105, 55);
        TransformAnimation animation = TransformAnimation.forView(view);
        assertSame(animation, TransformAnimation.forView(view));
        assertSame(animation, view.getAnimation());
        animation.setAlpha(0.5f);
        animation.setTranslationX(10.4f);
        animation.setTranslationY(-5.5f);
        animation.setTranslationY(0.5f);
        // Worked example: X 10.4 moves 5..105 to 15.4..115.4, and the union widened to whole
        // pixels is (5, 5, 116, 55). Y -5.5 then gives (15, -1, 116, 55), and Y 0.5 gives (15, -1,
        // 116, 56). setAlpha adds no rectangle.
        assertEquals(List.of(new Rect(5, 5, 116, 55), new Rect(15, -1, 116, 55), new Rect(15, -1, 116, 56)), invalidated);
        assertArrayEquals(new float[] {10.4f, 0.5f}, map(animation, 0, 0), 1e-4f);
        Transformation t = new Transformation();
        animation.applyTransformation(0, t);
        assertEquals(0.5f, t.getAlpha(), 0);
        // Once the view carries another animation, forView makes and attaches a new one.
        view.setAnimation(new AlphaAnimation(0, 1));
        TransformAnimation other = TransformAnimation.forView(view);
        assertNotSame(animation, other);
        assertSame(other, view.getAnimation());
    }

    /** Scaling keeps the pivot fixed, the centre without one; the first setPivotX sets the pivot even at 0. */
    @Test
    public void scaleKeepsPivotFixed() {
        View view = new View(context);
        view.layout(0, 0, 100, 50);
        TransformAnimation animation = TransformAnimation.forView(view);
        animation.scaleX = 2;
        animation.scaleY = 2;
        // With no pivot set, the centre (50, 25) stays put.
        assertArrayEquals(new float[] {50, 25}, map(animation, 50, 25), 1e-4f);
        animation.setPivotX(0);
        // Pivot Y also becomes 0 here: if the centre were still used for Y, the point (0, 0) would
        // land at y = -25.
        assertArrayEquals(new float[] {0, 0}, map(animation, 0, 0), 1e-4f);
        animation.setPivotX(40);
        animation.setPivotY(30);
        assertArrayEquals(new float[] {40, 30}, map(animation, 40, 30), 1e-4f);
    }
}
