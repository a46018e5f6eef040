// Stand-in for AppCompatActivity, under its shortened name: a plain Activity whose back dispatch
// f closes it. The app uses nothing else of AppCompat.
package b.b.c;

import android.app.Activity;

public class h extends Activity {
    /** The back dispatch; a() runs the default back action. */
    public final BackDispatcher f = new BackDispatcher();

    /** System back goes through the dispatch, as it does in AppCompat. */
    @Override
    public void onBackPressed() {
        f.a();
    }

    /** Stand-in for OnBackPressedDispatcher. */
    public class BackDispatcher {
        /** The default back action: closes the activity (never calls onBackPressed). */
        public void a() {
            finish();
        }
    }
}
