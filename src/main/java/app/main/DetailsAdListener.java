package app.main;

import com.elnevik.blogafriquemonde.DetailsOffreActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Only onAdShowedFullScreenContent() has an effect, clearing the activity's interstitialAd; the
 * other two are empty, and the failure callback ignores its error code.
 */
public class DetailsAdListener extends FullScreenContentCallback {
    /**
     * The callback of the details activity that created this listener.
     */
    public final DetailsOffreActivity.InterstitialLoadCallback parent;
    public DetailsAdListener(DetailsOffreActivity.InterstitialLoadCallback parent) {
        /**
         * Saves a reference to the parent callback.
         * @param parent the parent callback
         */
        this.parent = parent;
    }
    @Override
    public void onAdDismissedFullScreenContent() {
    }
    @Override
    public void onAdFailedToShowFullScreenContent(AdError errorCode) {
    }
    @Override
    public void onAdShowedFullScreenContent() {
        // Clears the activity's reference to the interstitial ad.
        parent.activity.interstitialAd = null;
    }
}
