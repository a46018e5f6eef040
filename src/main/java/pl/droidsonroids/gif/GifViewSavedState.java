/*
 * Carries each GifDrawable's native playback state through the view-state mechanism as one long
 * array per drawable. The varargs constructor reads the states under each handle's lock, and
 * writeToParcel and the private parcel constructor copy them in the same order. CREATOR rebuilds
 * an instance from a parcel. restoreState writes one slot back into a drawable and restarts its
 * animation, so callers must pass drawables at the indices used when saving.
 */
package pl.droidsonroids.gif;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * Saved view state holding the native states of {@link GifDrawable} drawables.
 */
public class GifViewSavedState extends View.BaseSavedState {
    /**
     * One entry per constructor drawable, by position; null where that drawable was not a GifDrawable.
     */
    public final long[][] states;
    /**
     * Parcelable requires this public static field to rebuild instances and typed arrays from a
     * parcel.
     */
    public static final Parcelable.Creator<GifViewSavedState> CREATOR = new Parcelable.Creator<GifViewSavedState>() {
        @Override
        public GifViewSavedState createFromParcel(Parcel in) {
            return new GifViewSavedState(in);
        }

        @Override
        public GifViewSavedState[] newArray(int size) {
            return new GifViewSavedState[size];
        }
    };

    /**
     * Saves the states of the given drawables.
     *
     * @param superState parent's state
     * @param drawables  drawables to save; entries that are not {@link GifDrawable} are saved as {@code null}
     */
    public GifViewSavedState(Parcelable superState, Drawable... drawables) {
        super(superState);
        // With no drawables the array is empty, and a count of 0 is written.
        states = new long[drawables.length][];
        for(int i = 0; i < drawables.length; i++) {
            Drawable drawable = drawables[i];
            if(drawable instanceof GifDrawable) {
                GifInfoHandle handle = ((GifDrawable) drawable).nativeInfoHandle;
                long[] savedState;
                synchronized (handle) {
                    // Reads the native state under the handle's lock, like every other native call
                    // here.
                    savedState = GifInfoHandle.getSavedState(handle.gifInfoPtr);
                }
                states[i] = savedState;
            } else {
                states[i] = null;
            }
        }
    }

    /**
     * Restores state saved by this class.
     *
     * @param state source
     */
    private GifViewSavedState(Parcel state) {
        super(state);
        // Read order must mirror writeToParcel: count first, then each array. A null array written
        // by writeLongArray comes back as null, so empty slots survive.
        states = new long[state.readInt()][];
        for(int i = 0; i < states.length; i++) {
            states[i] = state.createLongArray();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's state goes first, matching super(state) in the parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeInt(states.length);
        for(long[] savedState : states) {
            dest.writeLongArray(savedState);
        }
    }

    /**
     * Restores a saved state into a {@link GifDrawable}.
     *
     * @param drawable drawable to be restored
     * @param index    index of the drawable in the constructor arguments, starting with 0
     */
    public void restoreState(Drawable drawable, int index) {
        // Null slots and non-GifDrawable drawables are skipped silently. index must be below the saved
        // count, or the array access throws.
        if(states[index] != null && drawable instanceof GifDrawable) {
            final GifDrawable gifDrawable = (GifDrawable) drawable;
            GifInfoHandle handle = gifDrawable.nativeInfoHandle;
            long[] savedState = states[index];
            // The frame buffer goes to the native restore together with the saved array.
            Bitmap buffer = gifDrawable.buffer;
            int restored;
            synchronized (handle) {
                restored = GifInfoHandle.restoreSavedState(handle.gifInfoPtr, savedState, buffer);
            }
            // The native restore result is passed on unchanged.
            gifDrawable.startAnimation(restored);
        }
    }
}
