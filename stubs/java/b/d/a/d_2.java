// Stand-in for androidx.browser's CustomTabsIntent and its Builder, under their shortened names:
// a VIEW intent carrying the custom-tabs extras, launched by a(Context, Uri).
package b.d.a;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class d_2 {
    /** The intent that a(Context, Uri) starts; the same object as its builder's. */
    public final Intent a;

    public d_2(Intent intent) {
        a = intent;
    }

    /** Sets the URL as the intent's data and starts it. */
    public void a(Context context, Uri url) {
        a.setData(url);
        context.startActivity(a);
    }

    /** Stand-in for the builder's colour scheme: a is the toolbar colour, null when unset. */
    public static class ColorScheme {
        public Integer a;
    }

    /** Stand-in for CustomTabsIntent.Builder. */
    public static class a_2 {
        public final Intent a = new Intent(Intent.ACTION_VIEW);
        public final ColorScheme b_4 = new ColorScheme();

        /** A VIEW intent with the session extra (no session), as the protocol asks. */
        public a_2() {
            Bundle bundle = new Bundle();
            bundle.putBinder("android.support.customtabs.extra.SESSION", null);
            a.putExtras(bundle);
        }

        /** Builds: the toolbar colour set so far goes into the intent. */
        public d_2 a() {
            if (b_4.a != null) {
                a.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", b_4.a.intValue());
            }
            return new d_2(a);
        }
    }
}
