package f.a.a;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import pl.droidsonroids.gif.GifInfoHandle;

/**
 * Saved view state holding the native states of {@link c_2} drawables.
 */
public class f_2 extends View.BaseSavedState {
    /**
     * One entry per constructor drawable, by position; null where that drawable was not a c_2.
     */
    public final long[][] b;
    public static final Parcelable.Creator<f_2> CREATOR = new Parcelable.Creator<f_2>() {
        @Override
        public f_2 createFromParcel(Parcel in) {
            return new f_2(in);
        }

        @Override
        public f_2[] newArray(int size) {
            return new f_2[size];
        }
    };

    /**
     * Saves the states of the given drawables.
     *
     * @param superState parent's state
     * @param drawables  drawables to save; entries that are not {@link c_2} are saved as {@code null}
     */
    public f_2(Parcelable superState, Drawable... drawables) {
        super(superState);
        b = new long[drawables.length][];
        for(int i = 0; i < drawables.length; i++) {
            Drawable drawable = drawables[i];
            if(drawable instanceof c_2) {
                GifInfoHandle handle = ((c_2) drawable).h;
                long[] savedState;
                synchronized (handle) {
                    // Reads the native state under the handle's lock, like every other native call
                    // here.
                    savedState = GifInfoHandle.getSavedState(handle.b);
                }
                b[i] = savedState;
            } else {
                b[i] = null;
            }
        }
    }

    /**
     * Restores state saved by this class.
     *
     * @param state source
     */
    private f_2(Parcel state) {
        super(state);
        // Read order must mirror writeToParcel: count first, then each array. A null array written
        // by writeLongArray comes back as null, so empty slots survive.
        b = new long[state.readInt()][];
        for(int i = 0; i < b.length; i++) {
            b[i] = state.createLongArray();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(b.length);
        for(long[] savedState : b) {
            dest.writeLongArray(savedState);
        }
    }

    /**
     * Restores a saved state into a {@link c_2}.
     *
     * @param drawable drawable to be restored
     * @param index    index of the drawable in the constructor arguments, starting with 0
     */
    public void a(Drawable drawable, int index) {
        // Null slots and non-c_2 drawables are skipped silently. index must be below the saved
        // count, or the array access throws.
        if(b[index] != null && drawable instanceof c_2) {
            final c_2 gifDrawable = (c_2) drawable;
            GifInfoHandle handle = gifDrawable.h;
            long[] savedState = b[index];
            Bitmap buffer = gifDrawable.g_3;
            int restored;
            synchronized (handle) {
                restored = GifInfoHandle.restoreSavedState(handle.b, savedState, buffer);
            }
            // The native restore result is passed on unchanged.
            gifDrawable.a(restored);
        }
    }
}
