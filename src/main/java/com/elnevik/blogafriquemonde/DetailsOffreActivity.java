/*
 * Shows one job offer or opportunity passed in through the launching Intent: its image on top and
 * its text cut into sections in a single-column list, with buttons to go back, share an excerpt
 * with a link, and open the image URL in a Chrome Custom Tab. When both extras are present the
 * Opportunite wins, and the image, share and image-click handlers all keep that same order. An
 * interstitial ad is loaded during onCreate and shown as soon as it arrives, and it is kept in
 * interstitialAd so that both back paths call show on it before leaving.
 */
package com.elnevik.blogafriquemonde;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.main.DetailsAdListener;
import app.main.adapter.DecoupeAdapter;
import app.main.blog.model.OffreEmploi;
import app.main.blog.model.Opportunite;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.squareup.picasso.Picasso;

import pl.droidsonroids.gif.GifImageView;

public class DetailsOffreActivity extends AppCompatActivity {

    public ImageView backButton, shareButton;
    public GifImageView annonceImage;
    public RecyclerView recyclerView;

    /**
     * Read from the Intent extras; null means that kind of item was not passed. onCreate rewrites
     * contenu in place, so the share handler later uses the cleaned text.
     */
    public OffreEmploi offreEmploi;
    public Opportunite opportunite;

    public DecoupeAdapter adapter;

    /**
     * One entry per section of the cleaned text, in order; this array is what the DecoupeAdapter
     * renders.
     */
    public String[] contenuParts;

    public Context context;
    /**
     * Null until the load callback delivers an ad, and set back to null if loading fails; the back
     * paths check it before calling show.
     */
    public InterstitialAd interstitialAd;

    @Override
    public void onBackPressed() {
        // Show is requested first, and then the normal back handling runs and closes the screen.
        if (interstitialAd != null) {
            interstitialAd.show(DetailsOffreActivity.this);
        }
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_details_offre);

        backButton = findViewById(R.id.imgv_back);
        annonceImage = findViewById(R.id.imgv_annonce);
        recyclerView = findViewById(R.id.rv);
        shareButton = findViewById(R.id.imgv_share);

        context = DetailsOffreActivity.this;

        offreEmploi = (OffreEmploi) getIntent().getSerializableExtra("offreEmploi");
        opportunite = (Opportunite) getIntent().getSerializableExtra("opportunite");

        recyclerView.setNestedScrollingEnabled(false);

        if (opportunite != null){

            // Picasso shows the square logo while the image loads and also when the download
            // fails; passing null means there is no completion callback.
            Picasso.with(context).load(opportunite.getLienPhoto())
                    .placeholder(R.drawable.logo_am_carre)
                    .error(R.drawable.logo_am_carre)
                    .into(annonceImage, null);

            // Order matters here. "=====" first becomes seven underscores, then every "?" is
            // dropped, then runs of 19 underscores are deleted and after them runs of 11. Doing
            // the longer run first keeps the 11-rule from cutting a 19-run down to 8 stray
            // underscores. For example, "\n===== Profil" ends up as "\n_______ Profil", which
            // matches the split separator below.
            opportunite.setContenu(opportunite.getContenu().replace("=====", "_______"));
            opportunite.setContenu(opportunite.getContenu().replace("?", ""));
            opportunite.setContenu(opportunite.getContenu().replace("___________________", ""));
            opportunite.setContenu(opportunite.getContenu().replace("___________", ""));

            // Splits on a newline, seven underscores and a space; text with no such marker gives a
            // one-element array, so the list always has at least one section.
            contenuParts = opportunite.getContenu().split("\n_______ ");

            adapter = new DecoupeAdapter(contenuParts, context);
            recyclerView.setAdapter(adapter);
            // One span in vertical orientation lays the sections out as a single column.
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(staggeredGridLayoutManager);
        } else if (offreEmploi != null){
            Picasso.with(context).load(offreEmploi.getLienPhoto())
                    .placeholder(R.drawable.logo_am_carre)
                    .error(R.drawable.logo_am_carre)
                    .into(annonceImage, null);

            // The same cleaning steps as the opportunity branch, in the same order, applied to the
            // job offer.
            offreEmploi.setContenu(offreEmploi.getContenu().replace("=====", "_______"));
            offreEmploi.setContenu(offreEmploi.getContenu().replace("?", ""));
            offreEmploi.setContenu(offreEmploi.getContenu().replace("___________________", ""));
            offreEmploi.setContenu(offreEmploi.getContenu().replace("___________", ""));

            // Same separator as above; the result replaces contenuParts for the adapter.
            contenuParts = offreEmploi.getContenu().split("\n_______ ");

            adapter = new DecoupeAdapter(contenuParts, context);
            recyclerView.setAdapter(adapter);
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(staggeredGridLayoutManager);
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interstitialAd != null) {
                    interstitialAd.show(DetailsOffreActivity.this);
                }
                // finish() runs right after show is requested, so this button and system back both
                // leave the screen in the same way.
                DetailsOffreActivity.this.finish();
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                if(opportunite != null){
                    // At most the first 300 characters are shared, and " ..." is appended whether
                    // or not the text was cut. For example, 450 characters give characters 0 to
                    // 299 plus " ...", while 120 characters are sent whole followed by " ...".
                    String contenu = opportunite.getContenu().length() > 300 ? opportunite.getContenu().substring(0, 300) : opportunite.getContenu();
                    // The link ends with the opportunity's id under the opportunite path, while
                    // the job branch uses offre_emploi; both add the store link for this package.
                    intent.putExtra(
                            Intent.EXTRA_TEXT,
                            contenu + " ...\n\n\nLire l'annonce  dans l'application Blog AFRIQUEMONDE en cliquant sur le lien http://www.share.example/opportunite?id=" +
                                    opportunite.getId() + "\n\n Téléchargez l'application Blog AFRIQUEMONDE à l'adresse https://play.google.com/store/apps/details?id=" +
                                    "com.elnevik.blogafriquemonde" +
                                    "\n\nBlog AFRIQUEMONDE, Au delà du Social"
                    );
                }else if (offreEmploi != null){
                    String contenu = offreEmploi.getContenu().length() > 300 ? offreEmploi.getContenu().substring(0, 300) : offreEmploi.getContenu();
                    intent.putExtra(
                            Intent.EXTRA_TEXT,
                            contenu + " ...\n\n\nLire l'annonce  dans l'application Blog AFRIQUEMONDE en cliquant sur le lien http://www.share.example/offre_emploi?id=" +
                                    offreEmploi.getId() + "\n\n Téléchargez l'application Blog AFRIQUEMONDE à l'adresse https://play.google.com/store/apps/details?id=" +
                                    "com.elnevik.blogafriquemonde" +
                                    "\n\nBlog AFRIQUEMONDE, Au delà du Social"
                    );
                }
                // No chooser is built. When neither model is present, the intent is sent with only
                // its action and type set and no text.
                intent.setType("text/plain");
                startActivity(intent);

            }
        });

        annonceImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (opportunite != null){
                    // A photo link equal to the bare img folder URL, compared without regard to
                    // case, makes the click return at once, so no tab is opened on the folder
                    // itself.
                    if (opportunite.getLienPhoto().equalsIgnoreCase("https://www.backend.example/clida/BAM5089/img/")) return;
                    // Any exception while building or launching the tab is caught, and a toast
                    // then says that the link could not be opened.
                    try{
                        String lien = DetailsOffreActivity.this.opportunite.getLienPhoto();
                        if (!lien.startsWith("https://") && !lien.startsWith("http://")){
                            lien = "http://" + lien;
                        }

                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        int color = ContextCompat.getColor(context, R.color.colorJauneBAM);
                        // force an opaque toolbar colour
                        builder.setToolbarColor(color | 0xff000000);
                        CustomTabsIntent customTabsIntent = builder.build();
                        // As on the about screen, pinning to Chrome means a missing Chrome makes
                        // the launch throw, and the catch ends in the toast.
                        customTabsIntent.intent.setPackage("com.android.chrome");

                        Bitmap closeButtonIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.baseline_arrow_left_black_24dp);
                        customTabsIntent.intent.putExtra(CustomTabsIntent.EXTRA_CLOSE_BUTTON_ICON, closeButtonIcon);
                        customTabsIntent.intent.putExtra(CustomTabsIntent.EXTRA_ENABLE_URLBAR_HIDING, true);
                        customTabsIntent.intent.putExtra(CustomTabsIntent.EXTRA_TITLE_VISIBILITY_STATE, CustomTabsIntent.NO_TITLE);

                        customTabsIntent.launchUrl(context, Uri.parse(lien));

                    }catch (Exception e){
                        Toast.makeText(context, "Erreur d'ouverture du lien", Toast.LENGTH_SHORT).show();
                    }
                }else if (offreEmploi != null){
                    // The same folder-URL check, scheme prefixing and Custom Tab setup as the
                    // opportunity branch, using the job offer's photo link.
                    if (offreEmploi.getLienPhoto().equalsIgnoreCase("https://www.backend.example/clida/BAM5089/img/")) return;
                    try{
                        String lien = DetailsOffreActivity.this.offreEmploi.getLienPhoto();
                        if (!lien.startsWith("https://") && !lien.startsWith("http://")){
                            lien = "http://" + lien;
                        }

                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        int color = ContextCompat.getColor(context, R.color.colorJauneBAM);
                        // force an opaque toolbar colour
                        builder.setToolbarColor(color | 0xff000000);
                        CustomTabsIntent customTabsIntent = builder.build();
                        customTabsIntent.intent.setPackage("com.android.chrome");

                        Bitmap closeButtonIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.baseline_arrow_left_black_24dp);
                        customTabsIntent.intent.putExtra(CustomTabsIntent.EXTRA_CLOSE_BUTTON_ICON, closeButtonIcon);
                        customTabsIntent.intent.putExtra(CustomTabsIntent.EXTRA_ENABLE_URLBAR_HIDING, true);
                        customTabsIntent.intent.putExtra(CustomTabsIntent.EXTRA_TITLE_VISIBILITY_STATE, CustomTabsIntent.NO_TITLE);

                        customTabsIntent.launchUrl(context, Uri.parse(lien));

                    }catch (Exception e){
                        Toast.makeText(context, "Erreur d'ouverture du lien", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // A default AdRequest with no extra options.
        AdRequest adRequest = new AdRequest.Builder().build();
        // load the interstitial and show it as soon as it is ready
        InterstitialAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest, new InterstitialLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                // Clearing the field makes both back paths skip show.
                DetailsOffreActivity.this.interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd loadedAd) {
                DetailsOffreActivity.this.interstitialAd = loadedAd;
                // The ad is shown the moment it loads, so it can appear over the details without
                // any user action.
                loadedAd.show(DetailsOffreActivity.this);
                // Here `this` is the anonymous InterstitialLoadCallback, not the activity, so
                // DetailsAdListener receives the callback object.
                DetailsOffreActivity.this.interstitialAd.setFullScreenContentCallback(new DetailsAdListener(this));
            }
        });
    }

    /**
     * The interstitial load callback; DetailsAdListener reaches the activity through it.
     */
    public abstract class InterstitialLoadCallback extends InterstitialAdLoadCallback {
        /**
         * The class is inner, not static, so DetailsOffreActivity.this is the enclosing activity,
         * captured when each callback instance is created.
         */
        public final DetailsOffreActivity activity = DetailsOffreActivity.this;
    }
}
