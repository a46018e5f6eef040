package app.main;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elnevik.blogafriquemonde.MainActivity;

public class ErrorResponseListener implements Response.ErrorListener {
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
    public void onErrorResponse(VolleyError error) {
        // Any error leads to the same slider load as a successful response.
        MainActivity.loadSliderImages(activity);
    }
}
