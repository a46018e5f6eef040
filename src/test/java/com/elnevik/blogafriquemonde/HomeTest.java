/*
 * Exercises the splash, home and about screens through the AppRun helpers: splash timing, the
 * slider of front-page images fetched and cached in preferences, slide and card taps, and the
 * one-time ads start-up. home() launches the splash and runs the clock 1500 ms so the splash
 * starts MainActivity, then returns that activity. slides() unwraps the slider's real adapter and
 * waits for the asynchronous fetch to fill it. assertTab checks the last started intent as a
 * Chrome custom tab for a given URL.
 */
package com.elnevik.blogafriquemonde;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.daimajia.slider.library.SliderAdapter;
import com.daimajia.slider.library.Tricks.InfinitePagerAdapter;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.google.android.gms.internal.ads.MobileAdsInitializer;

import java.util.Arrays;

import org.json.JSONArray;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Preference key under which the home screen caches the fetched slider rows as JSON text.
     */
    private static final String KEY = "PREF_KEY_IMAGES_A_LA_UNE";

    @BeforeClass
    public static void backend() throws Exception {
        AppRun.backend();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static MainActivity home() {
        AppRun.launch();
        AppRun.idle(1500);
        return (MainActivity) AppRun.next();
    }

    /**
     * The pager's InfinitePagerAdapter wraps the real adapter; the wait covers the fetch, which
     * fills the adapter after the activity opens.
     */
    private static SliderAdapter slides(MainActivity m) throws Exception {
        ViewPagerEx pager = m.sliderLayout.findViewById(com.daimajia.slider.library.R.id.daimajia_slider_viewpager);
        SliderAdapter s = ((InfinitePagerAdapter) pager.getAdapter()).getRealAdapter();
        assertTrue(AppRun.waitFor(() -> s.getCount() > 0));
        return s;
    }

    private static void assertTab(String url) {
        Intent tab = AppRun.started();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals("com.android.chrome", tab.getPackage());
        assertEquals(url, tab.getDataString());
        // The session extra is what marks the intent as a custom tab rather than a plain browser
        // view.
        assertTrue(tab.getExtras().containsKey("android.support.customtabs.extra.SESSION"));
    }

    /** The splash shows its layout, then after 1500 ms starts MainActivity and finishes. */
    @Test
    public void splashOpensHome() {
        Activity splash = AppRun.launch();
        assertEquals(Arrays.asList(splash.getString(R.string.app_name)),
                AppRun.texts(splash.findViewById(android.R.id.content)));
        // Just short of the 1500 ms delay nothing has started yet; the next 100 ms crosses it.
        AppRun.idle(1400);
        assertNull(AppRun.started());
        AppRun.idle(100);
        assertEquals(MainActivity.class.getName(), AppRun.started().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /** The fetched valeurs are stored and give one slide each, titled in upper case. */
    @Test
    public void sliderShowsFetchedImages() throws Exception {
        SliderAdapter s = slides(home());
        // The cached preference must hold exactly the served table, and each row gives one slide.
        JSONArray data = AppRun.table("images_a_la_une");
        assertEquals(data.toString(), AppRun.prefs().getString(KEY, null));
        assertEquals(data.length(), s.getCount());
        for (int i = 0; i < data.length(); i++) {
            assertEquals(data.getJSONObject(i).getString("titre").toUpperCase(), s.getSliderView(i).getDescription());
        }
    }

    /** A failed request or an answer without valeurs shows the stored slides, stores nothing. */
    @Test
    public void sliderFallsBackToStoredImages() throws Exception {
        String kept = "[{\"titre\":\"Gardée\",\"url\":\"https://www.backend.example/clida/BAM5089/img/une_1.png\",\"urlImageClick\":\"x\"}]";
        // A null rows value and the text "null" give the two cases named above. The cache is
        // seeded before each pass, so the kept slide is what shows.
        for (String rows : new String[] {null, "null"}) {
            AppRun.prefs().edit().putString(KEY, kept).commit();
            AppRun.serving("images_a_la_une", rows, () -> {
                SliderAdapter s = slides(home());
                assertEquals(1, s.getCount());
                assertEquals("GARDÉE", s.getSliderView(0).getDescription());
            });
            // The kept JSON is still in place afterwards, so neither case wrote to the cache.
            assertEquals(kept, AppRun.prefs().getString(KEY, null));
        }
    }

    /** A slide tap opens its link in a Chrome custom tab, http:// added only without a scheme. */
    @Test
    public void slideTapOpensCustomTab() throws Exception {
        SliderAdapter s = slides(home());
        s.getSliderView(0).getView().performClick();
        assertTab("http://www.example.org/page");
        s.getSliderView(1).getView().performClick();
        assertTab("https://www.example.org/bourses");
    }

    /** The four cards open offers, opportunities, orphanages and about. */
    @Test
    public void cardsOpenTheirScreens() {
        MainActivity m = home();
        // Parallel arrays: card i must start screen i.
        int[] cards = {R.id.cv_offre_emplois, R.id.cv_opportunites, R.id.cv_don, R.id.cv_apropos};
        Class<?>[] screens = {OffresActivity.class, OpportuniteActivity.class, DonActivity.class, AproposActivity.class};
        for (int i = 0; i < cards.length; i++) {
            m.findViewById(cards[i]).performClick();
            assertEquals(screens[i].getName(), AppRun.started().getComponent().getClassName());
        }
    }

    /** The ads start-up runs once in a fresh process; a second home only adds its listener. */
    @Test
    public void adsStartUpRunsOnce() {
        MobileAdsInitializer ads = MobileAdsInitializer.getInstance();
        // Clearing the initializer singleton's fields makes it look unstarted, as in a new
        // process. The listener count is taken first because earlier tests in the same process may
        // have added some.
        ads.initializing = false;
        ads.manager = null;
        ads.status = null;
        int listeners = ads.listeners.size();
        home();
        // Idling lets the start-up work posted by the home screen run.
        AppRun.idle(100);
        assertTrue(ads.initializing);
        assertNotNull(ads.manager);
        assertNotNull(ads.status);
        assertEquals(listeners + 1, ads.listeners.size());
        MobileAdsInitializer.SettingManager manager = ads.manager;
        Object status = ads.status;
        // A second home only registers one more listener; the unchanged manager and status objects
        // show that start-up did not run again.
        home();
        assertEquals(listeners + 2, ads.listeners.size());
        assertSame(manager, ads.manager);
        assertSame(status, ads.status);
    }

    /** The about cards open the site in a custom tab and the WhatsApp link, or toast. */
    @Test
    public void aboutCardsOpenSiteAndWhatsapp() {
        Activity about = AppRun.open(new Intent(app(), AproposActivity.class));
        about.findViewById(R.id.cv_aller_au_site).performClick();
        assertTab("http://blog.example");
        about.findViewById(R.id.cv_contacter).performClick();
        Intent chat = AppRun.started();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertTrue(chat.getDataString().startsWith("http://api.whatsapp.com/send?phone=+22900000000&text="));
        // With activity checking on, Robolectric fails startActivity for an intent nothing
        // resolves, so the second tap takes the error path and shows a toast.
        shadowOf(app()).checkActivities(true);
        about.findViewById(R.id.cv_contacter).performClick();
        assertEquals("Erreur de contact whatsapp", ShadowToast.getTextOfLatestToast());
    }
}
