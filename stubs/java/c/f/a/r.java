// Stand-in for Picasso, under its shortened name: f is Picasso.with, d is load.
package c.f.a;

import android.content.Context;

import com.squareup.picasso.Picasso;

public class r {
    public final Picasso picasso;

    public r(Picasso picasso) {
        this.picasso = picasso;
    }

    /** Picasso.with(context): the shared instance. */
    public static r f(Context context) {
        return new r(Picasso.with(context));
    }

    /** Picasso.load(path). */
    public v d(String path) {
        return new v(picasso.load(path));
    }
}
