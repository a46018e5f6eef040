// Stand-in for androidx.core's ContextCompat, under its shortened name: a is getColor.
package b.i.c;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class a_2 {
    /** ContextCompat.getColor(context, id). */
    public static int a(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }
}
