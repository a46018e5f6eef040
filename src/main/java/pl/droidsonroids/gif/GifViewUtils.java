/*
 * Static helpers that connect GIF drawables to views. setResource loads a raw, drawable or mipmap
 * resource as a GifDrawable into an ImageView's image or background, and returns false on any
 * failure so the caller can fall back. applyLoopCount pushes a loop count into a GifDrawable's
 * native handle. The attribute classes read the GIF-specific styled attributes.
 * GifImageViewAttributes also applies src and background as GIFs while it is being built, keeping
 * only the ids that failed.
 */
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public final class GifViewUtils {
    /**
     * Resource type names accepted as GIF sources by setResource() and
     * GifImageViewAttributes.getResourceId(); other types are never loaded as GIF.
     */
    public static final List<String> SUPPORTED_RESOURCE_TYPE_NAMES = Arrays.asList("raw", "drawable", "mipmap");

    /**
     * Sets loop count in drawable
     *
     * @param loopCount loop count in range &lt;0, 65535&gt;
     * @param drawable  object to process
     */
    public static void applyLoopCount(int loopCount, Drawable drawable) {
        // Non-GIF drawables, null included, fall through and nothing happens.
        if(drawable instanceof GifDrawable) {
            GifInfoHandle handle = ((GifDrawable) drawable).nativeInfoHandle;
            // Checked only for GifDrawable drawables; for others any value is ignored. The bound is
            // the largest char value, so the cast below cannot truncate.
            if(loopCount < 0 || loopCount > Character.MAX_VALUE) {
                // Example: 65535 is accepted and 65536 throws.
                throw new IllegalArgumentException("Loop count of range <0, 65535>");
            }
            synchronized (handle) {
                GifInfoHandle.setLoopCount(handle.gifInfoPtr, (char) loopCount);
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
    public static boolean setResource(ImageView imageView, boolean isImageView, int gifResId) {
        final Resources resources = imageView.getResources();
        if(resources != null) {
            try {
                // An id the resources do not know throws NotFoundException, caught below, so false
                // is returned.
                String resourceType = resources.getResourceTypeName(gifResId);
                // Other resource types return false without creating a drawable or touching the
                // view.
                if(SUPPORTED_RESOURCE_TYPE_NAMES.contains(resourceType)) {
                    // A resource that is not a GIF throws IOException, also caught; this is how a
                    // PNG under drawable falls back. The new drawable starts playing on creation.
                    final GifDrawable gifDrawable = new GifDrawable(resources, gifResId);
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
    public static class GifImageViewAttributes extends GifViewAttributes {
        public final int sourceResId;
        public final int backgroundResId;

        public GifImageViewAttributes(ImageView imageView, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
            super(imageView, attributeSet, defStyleAttr, defStyleRes);
            // These calls already set any GIF source or background on the view, so the fields hold
            // only the ids left for the caller.
            sourceResId = getResourceId(imageView, attributeSet, true);
            backgroundResId = getResourceId(imageView, attributeSet, false);
        }

        public static int getResourceId(ImageView imageView, AttributeSet attributeSet, boolean isSource) {
            // The default 0 is returned when the attribute is absent or not a resource reference;
            // only positive ids are considered.
            final int resID = attributeSet.getAttributeResourceValue("http://schemas.android.com/apk/res/android", isSource ? "src" : "background", 0);
            if(resID > 0) {
                final String resourceType = imageView.getResources().getResourceTypeName(resID);
                // Example: a GIF under drawable is set and 0 returned; a PNG there fails as GIF
                // and its id is returned; a color id is not a supported type and gives 0.
                if(GifViewUtils.SUPPORTED_RESOURCE_TYPE_NAMES.contains(resourceType) && !GifViewUtils.setResource(imageView, isSource, resID)) {
                    return resID;
                }
            }
            return 0;
        }

        /**
         * Both ids 0; super() leaves freezesAnimation false and loopCount -1.
         */
        public GifImageViewAttributes() {
            sourceResId = 0;
            backgroundResId = 0;
        }
    }

    /**
     * freezesAnimation is read from index 0 of GifViewStyleable.GIF_VIEW as a boolean (default false), and loopCount from index 1 as an int
     * (default -1).
     */
    public static class GifViewAttributes {
        public boolean freezesAnimation = false;
        public final int loopCount;

        public GifViewAttributes() {
            loopCount = -1;
        }

        public GifViewAttributes(View hostView, AttributeSet attributeSet, int defStyle, int defStyleRes) {
            final TypedArray gifAttributes = hostView.getContext().obtainStyledAttributes(attributeSet, GifViewStyleable.GIF_VIEW, defStyle, defStyleRes);
            freezesAnimation = gifAttributes.getBoolean(0, false);
            // The -1 default marks the loop count as unset, which applyAttributes skips.
            loopCount = gifAttributes.getInt(1, -1);
            // A TypedArray must be recycled after use; all reads happen before this.
            gifAttributes.recycle();
        }
    }
}
