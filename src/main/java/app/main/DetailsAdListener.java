package app.main;

import c.c.b.b.a.j;

import com.elnevik.blogafriquemonde.DetailsOffreActivity;

/**
 * Only c() has an effect, clearing the activity's interstitialAd. a() and b() are empty, and b()
 * ignores its error code.
 */
public class DetailsAdListener extends j {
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
    public void a() {
    }
    @Override
    public void b(c.c.b.b.a.a_2 errorCode) {
    }
    @Override
    public void c() {
        // Clears the activity's reference to the interstitial ad.
        parent.activity.interstitialAd = null;
    }
}
