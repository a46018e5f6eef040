package pl.droidsonroids.gif;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.ImageView;

import f.a.a.f_2;
import f.a.a.g;

/**
 * ImageView showing GIF resources, given as source or background, as animated {@link f.a.a.c_2}
 * drawables; other resources are shown as usual. Their playback position is saved with the view.
 */
public class GifImageView extends ImageView {

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        a(new g.a_2(this, attrs, 0, 0));
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        a(new g.a_2(this, attrs, defStyleAttr, 0));
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        a(new g.a_2(this, attrs, defStyleAttr, defStyleRes));
    }

    /**
     * Applies the attributes: GIF ones are already set by a_2, other source and background ids are
     * set here; then the loop count.
     */
    private void a(g.a_2 attributes) {
        if (attributes.c > 0) {
            super.setImageResource(attributes.c);
        }
        if (attributes.d > 0) {
            super.setBackgroundResource(attributes.d);
        }
        if (attributes.b >= 0) {
            g.a(attributes.b, getDrawable());
            g.a(attributes.b, getBackground());
        }
    }

    @Override
    public void setImageResource(int resId) {
        if (!g.b(this, true, resId)) {
            super.setImageResource(resId);
        }
    }

    @Override
    public void setBackgroundResource(int resId) {
        if (!g.b(this, false, resId)) {
            super.setBackgroundResource(resId);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        return new f_2(super.onSaveInstanceState(), getDrawable(), getBackground());
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof f_2)) {
            super.onRestoreInstanceState(state);
            return;
        }
        f_2 saved = (f_2) state;
        super.onRestoreInstanceState(saved.getSuperState());
        saved.a(getDrawable(), 0);
        saved.a(getBackground(), 1);
    }
}
