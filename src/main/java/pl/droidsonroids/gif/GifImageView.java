/*
 * Routes image and background resource ids through GifViewUtils.setResource, which tries them as
 * GIF drawables and returns false so the ordinary ImageView path takes over. The inflating
 * constructors build GifImageViewAttributes, whose construction already installs GIF sources.
 * applyAttributes then sets the leftover ids and the loop count. Saved state puts the image
 * drawable at index 0 and the background at index 1, and restore reads back the same indices.
 */
package pl.droidsonroids.gif;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView showing GIF resources, given as source or background, as animated {@link GifDrawable}
 * drawables; other resources are shown as usual. Their playback position is saved with the view.
 */
public class GifImageView extends ImageView {

    /**
     * No attributes are read here, so no loop count is applied.
     */
    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(new GifViewUtils.GifImageViewAttributes(this, attrs, 0, 0));
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(new GifViewUtils.GifImageViewAttributes(this, attrs, defStyleAttr, 0));
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        applyAttributes(new GifViewUtils.GifImageViewAttributes(this, attrs, defStyleAttr, defStyleRes));
    }

    /**
     * Applies the attributes: GIF ones are already set by GifImageViewAttributes, other source and background ids are
     * set here; then the loop count.
     */
    private void applyAttributes(GifViewUtils.GifImageViewAttributes attributes) {
        // Positive only for an id of a supported type that failed as GIF, such as a PNG under
        // drawable; super is called so it is not tried as GIF again.
        if (attributes.sourceResId > 0) {
            super.setImageResource(attributes.sourceResId);
        }
        if (attributes.backgroundResId > 0) {
            super.setBackgroundResource(attributes.backgroundResId);
        }
        // The default of -1 means unset and skips both calls.
        if (attributes.loopCount >= 0) {
            GifViewUtils.applyLoopCount(attributes.loopCount, getDrawable());
            GifViewUtils.applyLoopCount(attributes.loopCount, getBackground());
        }
    }

    @Override
    public void setImageResource(int resId) {
        // Example: a raw GIF becomes an animated drawable, while a color id is not a supported
        // type and goes to the ordinary loader.
        if (!GifViewUtils.setResource(this, true, resId)) {
            super.setImageResource(resId);
        }
    }

    @Override
    public void setBackgroundResource(int resId) {
        if (!GifViewUtils.setResource(this, false, resId)) {
            super.setBackgroundResource(resId);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        return new GifViewSavedState(super.onSaveInstanceState(), getDrawable(), getBackground());
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof GifViewSavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        GifViewSavedState saved = (GifViewSavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        // Indices 0 and 1 match the argument order used in onSaveInstanceState.
        saved.restoreState(getDrawable(), 0);
        saved.restoreState(getBackground(), 1);
    }
}
