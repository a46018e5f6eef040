/*
 * Exercises the three list screens (offers, opportunities, orphanages). Each fetches a table,
 * caches its JSON text in preferences and fills a RecyclerView, falling back to the cache or an
 * error panel when the fetch fails. opened() starts an activity and shown() waits for its progress
 * view to go away, which marks the end of the load whether it succeeded or failed. rows() and
 * position() work on attached children only, so on a short screen they give the visible slice and
 * its adapter positions. link() builds a share-link intent pinned to the activity that handles it.
 */
package com.elnevik.blogafriquemonde;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.main.blog.model.OffreEmploi;
import app.main.blog.model.Opportunite;
import com.google.android.gms.ads.AdView;

import java.util.*;

import org.json.*;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    @BeforeClass
    public static void backend() throws Exception {
        AppRun.backend();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Resolves the browsable view intent through the package manager and pins it to the resolved
     * activity; a URL that nothing declares leaves r null, and this throws.
     */
    private static Intent link(String url) {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo r = app().getPackageManager().resolveActivity(i, 0);
        return i.setClassName(r.activityInfo.packageName, r.activityInfo.name);
    }

    private static Activity shown(Activity a) throws Exception {
        View p = a.findViewById(R.id.progress);
        assertTrue(AppRun.waitFor(() -> p.getVisibility() != View.VISIBLE));
        // The extra 100 ms lets work posted after loading ends run before the checks.
        AppRun.idle(100);
        return a;
    }

    private static Activity opened(Intent i) throws Exception {
        return shown(AppRun.open(i));
    }

    /**
     * Only children currently attached to the RecyclerView are returned, not every adapter item.
     */
    private static List<View> rows(Activity a) {
        RecyclerView rv = a.findViewById(R.id.rv);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) rows.add(rv.getChildAt(i));
        return rows;
    }

    private static int position(View row) {
        return ((RecyclerView) row.getParent()).getChildAdapterPosition(row);
    }

    /**
     * A first visible row past position 0 proves the list scrolled, and the last visible row must
     * be the expected item.
     */
    private static View scrolledTo(Activity a, int last) {
        List<View> rows = rows(a);
        assertTrue(position(rows.get(0)) > 0);
        assertEquals(last, position(rows.get(rows.size() - 1)));
        return rows.get(rows.size() - 1);
    }

    /**
     * Clicks, checks that the details screen was started, and returns the extra stored under key.
     */
    private static Object tapped(View v, String key) {
        v.performClick();
        Intent i = AppRun.started();
        assertEquals(DetailsOffreActivity.class.getName(), i.getComponent().getClassName());
        return i.getSerializableExtra(key);
    }

    /**
     * Null when the error panel is hidden, otherwise the first text of its message view.
     */
    private static String error(Activity a) {
        return a.findViewById(R.id.lay_error).isShown() ? AppRun.texts(a.findViewById(R.id.tv_error)).get(0) : null;
    }

    /** Offers are cached and listed with title and date, an ad card loaded on every third row. */
    @Test
    public void offersListedWithAdEveryThirdRow() throws Exception {
        Activity a = opened(new Intent(app(), OffresActivity.class));
        JSONArray data = AppRun.table("offre_emploi");
        assertEquals(data.toString(), AppRun.prefs().getString("PREF_OFFRE_EMPLOI", null));
        assertEquals(data.length(), rows(a).size());
        for (View row : rows(a)) {
            JSONObject o = data.getJSONObject(position(row));
            assertEquals(Arrays.asList(o.getString("titre"), "Publié le " + o.getString("datePublication")), AppRun.texts(row));
            // Ad rows fall on every third position: 2, 5 and 8 qualify because (2 + 1) % 3 == 0,
            // while 0, 1, 3 and 4 do not.
            boolean ad = (position(row) + 1) % 3 == 0;
            assertEquals(ad ? View.VISIBLE : View.GONE, row.findViewById(R.id.cv_ad_view).getVisibility());
            // The row's AdView holds a request exactly on ad rows.
            assertEquals(ad, ((AdView) row.findViewById(R.id.ad_view)).request != null);
        }
    }

    /** No valeurs shows the no-offer panel; a network error shows the cache or the error panel; refresh; back. */
    @Test
    public void offersErrorsRefreshAndBack() throws Exception {
        Intent intent = new Intent(app(), OffresActivity.class);
        AppRun.serving("offre_emploi", "null", () -> assertEquals("Aucune offre trouvée! Réésayez!!", error(opened(intent))));
        // A one-element array lets the lambda hand the opened activity out of serving().
        Activity[] a = new Activity[1];
        AppRun.serving("offre_emploi", null, () -> {
            a[0] = opened(intent);
            assertTrue(error(a[0]).startsWith("Les offres n'ont pas été chargées!"));
        });
        // Refresh runs after serving() has returned, so the normal table answers and the error
        // panel goes away.
        a[0].findViewById(R.id.bt_refresh).performClick();
        shown(a[0]);
        assertNull(error(a[0]));
        assertEquals(AppRun.table("offre_emploi").length(), rows(a[0]).size());
        // With a cached offer and a failing fetch, the cached row is listed instead of the error
        // panel.
        AppRun.prefs().edit().putString("PREF_OFFRE_EMPLOI", "[{\"id\":\"9\",\"titre\":\"En cache\"}]").commit();
        AppRun.serving("offre_emploi", null, () -> assertEquals("En cache", AppRun.texts(rows(opened(intent)).get(0)).get(0)));
        a[0].findViewById(R.id.imgv_back).performClick();
        assertTrue(a[0].isFinishing());
    }

    /** The share link scrolls the list to its offer, and a tap on it opens the details with it. */
    @Test
    @Config(qualifiers = "h200dp")
    public void offerLinkScrollsAndOpensDetails() throws Exception {
        // The 200dp screen leaves the last offer off screen until the link scrolls to it; its id
        // goes into the share link.
        JSONArray data = AppRun.table("offre_emploi");
        String id = data.getJSONObject(data.length() - 1).getString("id");
        Activity a = opened(link("http://www.share.example/offre_emploi?id=" + id));
        View row = scrolledTo(a, data.length() - 1);
        // The tapped card passes the same offer to the details screen, checked by id.
        assertEquals(id, ((OffreEmploi) tapped(row.findViewById(R.id.cv_item), "offreEmploi")).getId());
    }

    /** Opportunities cached, listed in one column with an ad per row; the link scrolls to one, a tap opens it. */
    @Test
    @Config(qualifiers = "h200dp")
    public void opportunitiesListedLinkedAndOpened() throws Exception {
        JSONArray data = AppRun.table("opportunites");
        String id = data.getJSONObject(data.length() - 1).getString("id");
        Activity a = opened(link("http://www.share.example/opportunite?id=" + id));
        assertEquals(data.toString(), AppRun.prefs().getString("PREF_OPPORTUNITES", null));
        RecyclerView rv = a.findViewById(R.id.rv);
        // One span means a single column.
        assertEquals(1, ((StaggeredGridLayoutManager) rv.getLayoutManager()).getSpanCount());
        // The item count is read from the adapter, since only visible rows are attached.
        assertEquals(data.length(), rv.getAdapter().getItemCount());
        for (View row : rows(a)) {
            assertEquals(data.getJSONObject(position(row)).getString("titre"), AppRun.texts(row).get(0));
            assertEquals(View.VISIBLE, row.findViewById(R.id.cv_ad_view).getVisibility());
            assertNotNull(((AdView) row.findViewById(R.id.ad_view)).request);
        }
        View row = scrolledTo(a, data.length() - 1);
        assertEquals(id, ((Opportunite) tapped(row.findViewById(R.id.lay_item), "opportunite")).getId());
    }

    /** Orphanages cached, listed with name, address and photo, the WhatsApp card only where a number is given. */
    @Test
    @Config(qualifiers = "h800dp")
    public void orphanagesListedWithContactCards() throws Exception {
        // The 800dp screen keeps every orphanage row attached, so rows() can be compared with the
        // whole table.
        Activity a = opened(new Intent(app(), DonActivity.class));
        JSONArray data = AppRun.table("orphelinats");
        assertEquals(data.toString(), AppRun.prefs().getString("PREF_ORPHELINATS", null));
        assertEquals(data.length(), rows(a).size());
        for (View row : rows(a)) {
            JSONObject o = data.getJSONObject(position(row));
            // An empty whatsapp field hides the chat card, and subList(0, 3) drops its WhatsApp
            // label from the expected texts.
            boolean chat = !o.getString("whatsapp").isEmpty();
            List<String> texts = new ArrayList<>(Arrays.asList(o.getString("nom"), o.getString("adresse"), "Appeler", "WhatsApp"));
            assertEquals(chat ? texts : texts.subList(0, 3), AppRun.texts(row));
            assertEquals(chat ? View.VISIBLE : View.GONE, row.findViewById(R.id.cv_whatsapp).getVisibility());
            ImageView photo = row.findViewById(R.id.imgv_photo);
            // Photos load asynchronously; the wait ends once the image view holds Picasso's
            // drawable.
            assertTrue(AppRun.waitFor(() -> photo.getDrawable().getClass().getSimpleName().equals("PicassoDrawable")));
        }
    }

    /** A network error without cache shows the error panel; refresh then lists them; back closes. */
    @Test
    public void orphanagesErrorRefreshAndBack() throws Exception {
        Activity[] a = new Activity[1];
        AppRun.serving("orphelinats", null, () -> {
            a[0] = opened(new Intent(app(), DonActivity.class));
            assertTrue(error(a[0]).startsWith("Les orphelinats n'ont pas été chargés!"));
        });
        // Refresh runs after serving() returns, so the real table answers and rows appear.
        a[0].findViewById(R.id.bt_refresh).performClick();
        shown(a[0]);
        assertNull(error(a[0]));
        assertFalse(rows(a[0]).isEmpty());
        a[0].findViewById(R.id.imgv_back).performClick();
        assertTrue(a[0].isFinishing());
    }

    /** The phone card dials, the WhatsApp card opens the send link or toasts when no app can. */
    @Test
    public void orphanageContactCards() throws Exception {
        Activity a = opened(new Intent(app(), DonActivity.class));
        JSONObject o = AppRun.table("orphelinats").getJSONObject(0);
        View row = rows(a).get(0);
        // Confirms the first attached row is adapter position 0, so it matches the table's first
        // entry.
        assertEquals(0, position(row));
        row.findViewById(R.id.cv_appeler).performClick();
        Intent dial = AppRun.started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel", dial.getData().getScheme());
        // The dial URI carries the telephone field as the body after tel:.
        assertEquals(o.getString("telephone"), dial.getData().getSchemeSpecificPart());
        row.findViewById(R.id.cv_whatsapp).performClick();
        Intent chat = AppRun.started();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertTrue(chat.getDataString().startsWith("http://api.whatsapp.com/send?phone=" + o.getString("whatsapp") + "&text="));
        // Activity checking makes the next WhatsApp intent unresolvable, so the tap shows a toast
        // instead.
        shadowOf(app()).checkActivities(true);
        row.findViewById(R.id.cv_whatsapp).performClick();
        assertEquals("Erreur de contact whatsapp", ShadowToast.getTextOfLatestToast());
    }
}
