// Stand-in for Picasso's RequestCreator, under its shortened name: a placeholder, d error,
// c into.
package c.f.a;

import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.RequestCreator;

public class v {
    public final RequestCreator creator;

    public v(RequestCreator creator) {
        this.creator = creator;
    }

    /** placeholder(resId). */
    public v a(int placeholderResId) {
        creator.placeholder(placeholderResId);
        return this;
    }

    /** error(resId). */
    public v d(int errorResId) {
        creator.error(errorResId);
        return this;
    }

    /** into(target, callback); the callback may be null. */
    public void c(ImageView target, Callback callback) {
        creator.into(target, callback);
    }
}
