package f.a.a;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import pl.droidsonroids.gif.GifInfoHandle;

public final class g {
    /**
     * Resource type names accepted as GIF sources by b() and a_2.a(); other types are never loaded
     * as GIF.
     */
    public static final List<String> a = Arrays.asList("raw", "drawable", "mipmap");

    /**
     * Sets loop count in drawable
     *
     * @param loopCount loop count in range &lt;0, 65535&gt;
     * @param drawable  object to process
     */
    public static void a(int loopCount, Drawable drawable) {
        if(drawable instanceof c_2) {
            GifInfoHandle handle = ((c_2) drawable).h;
            // Checked only for c_2 drawables; for others any value is ignored. 65535 is the
            // largest char value, so the cast below cannot truncate.
            if(loopCount < 0 || loopCount > 65535) {
                throw new IllegalArgumentException("Loop count of range <0, 65535>");
            }
            synchronized (handle) {
                GifInfoHandle.setLoopCount(handle.b, (char) loopCount);
            }
        }
    }

    /**
     * Sets the specified GIF resource as image or as background of an ImageView.
     *
     * @param imageView   view to set resource in
     * @param isImageView {@code true} to set the image, {@code false} to set the background
     * @param gifResId    GIF resource id
     * @return {@code true} if set, {@code false} otherwise
     */
    public static boolean b(ImageView imageView, boolean isImageView, int gifResId) {
        final Resources resources = imageView.getResources();
        if(resources != null) {
            try {
                String resourceType = resources.getResourceTypeName(gifResId);
                // Other resource types return false without creating a drawable or touching the
                // view.
                if(a.contains(resourceType)) {
                    final c_2 gifDrawable = new c_2(resources, gifResId);
                    if(isImageView) {
                        imageView.setImageDrawable(gifDrawable);
                    } else {
                        imageView.setBackground(gifDrawable);
                    }
                    return true;
                }
            } catch (IOException | Resources.NotFoundException ignored) {

            }
        }
        return false;
    }

    /**
     * Attributes keeping the src and background resource ids of a supported type that could not be applied as GIF.
     */
    public static class a_2 extends b_2 {
        public final int c;
        public final int d;

        public a_2(ImageView imageView, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
            super(imageView, attributeSet, defStyleAttr, defStyleRes);
            c = a(imageView, attributeSet, true);
            d = a(imageView, attributeSet, false);
        }

        public static int a(ImageView imageView, AttributeSet attributeSet, boolean isSource) {
            // The default 0 is returned when the attribute is absent or not a resource reference;
            // only positive ids are considered.
            final int resID = attributeSet.getAttributeResourceValue("http://schemas.android.com/apk/res/android", isSource ? "src" : "background", 0);
            if(resID > 0) {
                final String resourceType = imageView.getResources().getResourceTypeName(resID);
                if(g.a.contains(resourceType) && !g.b(imageView, isSource, resID)) {
                    return resID;
                }
            }
            return 0;
        }

        /**
         * Both ids 0; super() leaves a false and b -1.
         */
        public a_2() {
            c = 0;
            d = 0;
        }
    }

    /**
     * a is read from index 0 of i.a as a boolean (default false), and b from index 1 as an int
     * (default -1).
     */
    public static class b_2 {
        public boolean a = false;
        public final int b;

        public b_2() {
            b = -1;
        }

        public b_2(View hostView, AttributeSet attributeSet, int defStyle, int defStyleRes) {
            final TypedArray gifAttributes = hostView.getContext().obtainStyledAttributes(attributeSet, i.a, defStyle, defStyleRes);
            a = gifAttributes.getBoolean(0, false);
            b = gifAttributes.getInt(1, -1);
            // A TypedArray must be recycled after use; all reads happen before this.
            gifAttributes.recycle();
        }
    }
}
