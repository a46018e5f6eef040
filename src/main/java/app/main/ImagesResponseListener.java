package app.main;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Response;
import com.elnevik.blogafriquemonde.MainActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The response listener that handles the response from the server.
 */
public class ImagesResponseListener implements Response.Listener<JSONObject> {
    /**
     * The parent activity.
     */
    public final MainActivity activity;
    public ImagesResponseListener(MainActivity activity) {
        /**
         * Saves a reference to the parent activity.
         * @param activity the parent activity
         */
        this.activity = activity;
    }
    @Override
    public void onResponse(JSONObject responseJson) {
        try {
            // A missing "valeurs" key throws JSONException. Nothing is stored then, but the slider
            // is loaded anyway.
            JSONArray jsonArray = responseJson.getJSONArray("valeurs");
            // The array is stored as its JSON text under PREF_KEY_IMAGES_A_LA_UNE.
            SharedPreferences sharedPreferences = activity.context.getSharedPreferences(
                    "PrefBAM", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.apply();
            editor.putString("PREF_KEY_IMAGES_A_LA_UNE", jsonArray.toString());
            editor.apply();
            MainActivity.loadSliderImages(activity);
        } catch (JSONException je) {
            MainActivity.loadSliderImages(activity);
        }
    }
}
