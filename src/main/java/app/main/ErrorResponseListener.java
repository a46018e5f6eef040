package app.main;

import c.a.b.p;
import c.a.b.t;

import com.elnevik.blogafriquemonde.MainActivity;

public class ErrorResponseListener implements p.a_2 {
    /**
     * The parent activity.
     */
    public final MainActivity activity;
    public ErrorResponseListener(MainActivity activity) {
        /**
         * Saves a reference to the parent activity.
         * @param activity the parent activity
         */
        this.activity = activity;
    }
    @Override
    public void a(t error) {
        // Any error leads to the same slider load as a successful response.
        MainActivity.loadSliderImages(activity);
    }
}
