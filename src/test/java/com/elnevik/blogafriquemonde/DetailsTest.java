/*
 * Robolectric tests of DetailsOffreActivity, which they reach two ways. fromList opens a list
 * screen, waits for a row fetched from the backend and taps it, while built passes a Gson-decoded
 * offer or opportunity directly in the intent. The tests check how content is split and formatted,
 * what sharing and a photo tap send, and when the interstitial ad is shown on leaving. Expected
 * ids, links and texts match the rows in the backend's data files.
 */
package com.elnevik.blogafriquemonde;

import static org.junit.Assert.*;

import android.app.Application.ActivityLifecycleCallbacks;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.main.blog.model.OffreEmploi;
import app.main.blog.model.Opportunite;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.gson.Gson;

import java.io.Serializable;
import java.lang.reflect.Proxy;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DetailsTest {

    /**
     * Runs once before all tests, since fromList needs the backend answering the list requests.
     */
    @BeforeClass
    public static void backend() throws Exception {
        AppRun.backend();
    }

    private static DetailsOffreActivity fromList(Class<?> list, int item, int row) throws Exception {
        RecyclerView rv = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), list)).findViewById(R.id.rv);
        // The list fills asynchronously, so the row may not be bound yet; the assertion fails the
        // test if it is still missing after ten seconds.
        assertTrue(AppRun.waitFor(() -> rv.findViewHolderForAdapterPosition(row) != null));
        // item is the clickable view id of that list's row layout: cv_item for offers, lay_item
        // for opportunities.
        rv.findViewHolderForAdapterPosition(row).itemView.findViewById(item).performClick();
        // The cast fails if the tap opened anything other than the details screen.
        return (DetailsOffreActivity) AppRun.next();
    }

    private static DetailsOffreActivity built(String json, Class<? extends Serializable> type) {
        // The extra key follows the type: opportunite for Opportunite, offreEmploi for anything
        // else. Gson accepts the single-quoted, loosely written JSON used in these tests.
        return (DetailsOffreActivity) AppRun.open(new Intent(RuntimeEnvironment.getApplication(), DetailsOffreActivity.class)
                .putExtra(type == Opportunite.class ? "opportunite" : "offreEmploi", new Gson().fromJson(json, type)));
    }

    private static InterstitialAd recordingAd(boolean[] shown) {
        InterstitialAd ad = new InterstitialAd();
        // The one-slot array lets the callback record the showing where the test can read it.
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                shown[0] = true;
            }
        });
        return ad;
    }

    /** An offer tapped in the list shows its photo and its content in sections, each with an ad. */
    @Test
    public void offerShowsPhotoAndSectionsWithAds() throws Exception {
        DetailsOffreActivity d = fromList(OffresActivity.class, R.id.cv_item, 0);
        // Row 0 of the offer list is offer 101 in the backend data.
        assertEquals("101", d.offreEmploi.getId());
        // The photo loads asynchronously; the wait ends once a bitmap 8 pixels wide, the size of
        // the served image, is shown.
        assertTrue(AppRun.waitFor(() -> d.annonceImage.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) d.annonceImage.getDrawable()).getBitmap().getWidth() == 8));
        assertEquals(4, d.recyclerView.getAdapter().getItemCount());
        assertTrue(AppRun.texts(d.recyclerView).get(1).startsWith("Missions\nTenue de la comptabilité générale,"));
        for (int i = 0; i < d.recyclerView.getChildCount(); i++) {
            // Only laid-out children are checked, and each must have been given an ad request.
            assertNotNull(((AdView) d.recyclerView.getChildAt(i).findViewById(R.id.ad_view)).request);
        }
    }

    /** "=====" splits sections, "?" goes, no marker gives one section; *, _, ~ become spans, new line runs one break. */
    @Test
    public void contentIsCleanedSplitAndFormatted() {
        DetailsOffreActivity d = built("{id:'5',lienPhoto:'x',contenu:'Intro? *gras* _penche_ ~souligne~\\n\\n\\n\\nfin\\n===== Profil\\n===== Contact'}", OffreEmploi.class);
        // Trace: the ? is dropped, the marker characters vanish from the text, the four new lines
        // become one, and each ===== starts a new section whose leading space is gone.
        assertEquals(List.of("Intro gras penche souligne\nfin", "Profil", "Contact"), AppRun.texts(d.recyclerView));
        Spanned text = (Spanned) ((TextView) d.recyclerView.getChildAt(0).findViewById(R.id.details_annonce)).getText();
        // Html.toHtml turns the spans back into b, i and u tags and the single break into br,
        // which shows the formatting is spans and not literal characters.
        assertTrue(Html.toHtml(text).contains(">Intro <b>gras</b> <i>penche</i> <u>souligne</u><br>\nfin</p>"));
        d = built("{id:'6',lienPhoto:'x',contenu:'Une seule partie'}", Opportunite.class);
        // Without a marker the whole content is one section, and an Opportunite goes through the
        // same screen.
        assertEquals(1, d.recyclerView.getAdapter().getItemCount());
    }

    /** Share sends as plain text the short content whole, " ...", the share link and the store link. */
    @Test
    public void shareSendsContentAndLinks() throws Exception {
        DetailsOffreActivity d = fromList(OpportuniteActivity.class, R.id.lay_item, 0);
        d.findViewById(R.id.imgv_share).performClick();
        Intent send = AppRun.started();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // This opportunity's content is short enough to be sent whole, followed by the cut marker
        // and a new line.
        assertTrue(text.startsWith(d.opportunite.getContenu() + " ...\n"));
        assertTrue(text.contains("http://www.share.example/opportunite?id=201\n"));
        assertTrue(text.contains("https://play.google.com/store/apps/details?id=com.elnevik.blogafriquemonde"));
    }

    /** An offer's content over 300 characters is shared cut at 300, with the offer's link. */
    @Test
    public void shareCutsLongContentAt300() throws Exception {
        DetailsOffreActivity d = fromList(OffresActivity.class, R.id.cv_item, 0);
        d.findViewById(R.id.imgv_share).performClick();
        String text = AppRun.started().getStringExtra(Intent.EXTRA_TEXT);
        String content = d.offreEmploi.getContenu();
        // Example: content of 450 characters is sent as its first 300 characters, then " ..." and
        // a new line.
        assertTrue(content.length() > 300 && text.startsWith(content.substring(0, 300) + " ...\n"));
        assertTrue(text.contains("http://www.share.example/offre_emploi?id=101\n"));
    }

    /** A tap on the photo opens its link in Chrome. */
    @Test
    public void photoTapOpensPhotoLinkInChrome() throws Exception {
        DetailsOffreActivity d = fromList(OffresActivity.class, R.id.cv_item, 1);
        d.annonceImage.performClick();
        Intent view = AppRun.started();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("com.android.chrome", view.getPackage());
        // Row 1 is the second offer, and its photo link is sent unchanged as the intent data.
        assertEquals("https://www.backend.example/clida/BAM5089/img/offre_2.png", view.getDataString());
    }

    /** A link without scheme gets "http://"; the bare image folder (offer 103) opens nothing. */
    @Test
    public void photoLinkRules() throws Exception {
        built("{id:'7',contenu:'c',lienPhoto:'www.photo.example/p.png'}", Opportunite.class).annonceImage.performClick();
        assertEquals("http://www.photo.example/p.png", AppRun.started().getDataString());
        fromList(OffresActivity.class, R.id.cv_item, 2).annonceImage.performClick();
        // Row 2 is offer 103, whose photo link is the bare image folder; no intent is recorded, so
        // started() gives null.
        assertNull(AppRun.started());
    }

    /** The interstitial is loaded, shown and cleared once shown; the back button shows a loaded one, then closes. */
    @Test
    public void interstitialShownAndBackButtonShowsLoadedOne() throws Exception {
        Object[] loaded = new Object[1];
        // A proxy implements every lifecycle callback and returns null from each; only
        // onActivityPostCreated of a details activity does anything.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks((ActivityLifecycleCallbacks) Proxy.newProxyInstance(
                ActivityLifecycleCallbacks.class.getClassLoader(), new Class<?>[] {ActivityLifecycleCallbacks.class}, (p, m, args) -> {
                    if (m.getName().equals("onActivityPostCreated") && args[0] instanceof DetailsOffreActivity) {
                        // The read is posted to the main looper so it runs on a later turn after
                        // creation, capturing the ad loaded by then.
                        new Handler(Looper.getMainLooper()).post(() -> loaded[0] = ((DetailsOffreActivity) args[0]).interstitialAd);
                    }
                    return null;
                }));
        DetailsOffreActivity d = fromList(OpportuniteActivity.class, R.id.lay_item, 1);
        assertNotNull(loaded[0]);
        // Captured as non-null but null now, so the ad was loaded during setup and dropped after
        // being shown.
        assertNull(d.interstitialAd);
        boolean[] shown = new boolean[1];
        // A recording ad is installed so the back button finds a loaded ad and its showing can be
        // seen.
        d.interstitialAd = recordingAd(shown);
        d.backButton.performClick();
        // Runs main-thread work already due without moving the clock, so the posted showing and
        // finishing happen before the check.
        AppRun.idle(0);
        assertTrue(shown[0] && d.isFinishing());
    }

    /** System back shows a loaded interstitial then closes; with none, both backs just close. */
    @Test
    public void systemBackShowsLoadedAdAndBacksCloseWithoutOne() {
        String posting = "{id:'8',contenu:'c',lienPhoto:'x'}";
        DetailsOffreActivity d = built(posting, OffreEmploi.class);
        boolean[] shown = new boolean[1];
        d.interstitialAd = recordingAd(shown);
        d.onBackPressed();
        AppRun.idle(0);
        assertTrue(shown[0] && d.isFinishing());
        // Without an ad both back paths finish at once, so no idling is needed before the checks.
        d = built(posting, OffreEmploi.class);
        d.onBackPressed();
        assertTrue(d.isFinishing());
        d = built(posting, OffreEmploi.class);
        d.backButton.performClick();
        assertTrue(d.isFinishing());
    }
}
