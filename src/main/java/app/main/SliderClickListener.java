package app.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.elnevik.blogafriquemonde.MainActivity;
import com.elnevik.blogafriquemonde.R;

/**
 *  Opens the URL of the clicked slide in a Chrome custom tab.
 */
public class SliderClickListener implements BaseSliderView.OnSliderClickListener {
    /**
     * The parent activity.
     */
    public final MainActivity activity;
    /**
     * The URL of the web page to be showed.
     */
    public final String url;
    public SliderClickListener(MainActivity activity, String url) {
        /**
         * Stores a reference to the parent object.
         * @param url the URL of the web page to be showed.
         */
        this.activity = activity;
        this.url = url;
    }
    @Override
    public void onSliderClick(BaseSliderView slider) {
        Context context = activity.context;
        String urlToOpen = url;
        try {
            if (!urlToOpen.startsWith("https://") && !urlToOpen.startsWith("http://")){
                urlToOpen = "http://" + urlToOpen;
            }
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            int color = ContextCompat.getColor(context, R.color.colorJauneBAM);
            // OR-ing 0xff000000 forces full opacity, so 0x00FFCC00 becomes 0xFFFFCC00.
            builder.setToolbarColor(color | 0xff000000);
            CustomTabsIntent customTabsIntent = builder.build();
            Bitmap closeButtonIcon = BitmapFactory.decodeResource(
                    context.getResources(), R.drawable.baseline_arrow_left_black_24dp);
            customTabsIntent.intent.putExtra(CustomTabsIntent.EXTRA_CLOSE_BUTTON_ICON, closeButtonIcon);
            customTabsIntent.intent.putExtra(CustomTabsIntent.EXTRA_ENABLE_URLBAR_HIDING, true);
            customTabsIntent.intent.putExtra(CustomTabsIntent.EXTRA_TITLE_VISIBILITY_STATE, CustomTabsIntent.NO_TITLE);
            // Pinning the package means only that browser may open the tab. If anything in this
            // block throws, a toast says that the link could not be opened.
            customTabsIntent.intent.setPackage("com.android.chrome");
            customTabsIntent.launchUrl(context, Uri.parse(urlToOpen));
        } catch (Exception e) {
            Toast.makeText(context, "Erreur d'ouverture du lien", Toast.LENGTH_SHORT).show();
        }
    }
}
