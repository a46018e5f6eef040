/*
 * Home screen: four cards open the offers, opportunities, donations and about screens, the mobile
 * ads SDK is started, and a slider of featured images is requested from the backend. The request's
 * response and error go to listener objects that are given this activity. loadSliderImages turns
 * the featured list cached under PREF_KEY_IMAGES_A_LA_UNE into slides. It reads the activity's
 * context and sliderLayout, so it works only after onCreate has set both.
 */
package com.elnevik.blogafriquemonde;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import app.main.ArticleListType;
import app.main.ErrorResponseListener;
import app.main.ImagesResponseListener;
import app.main.SliderClickListener;
import app.main.blog.model.SliderItem;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads.AdapterSource;
import com.google.android.gms.internal.ads.FinishedInitializationStatus;
import com.google.android.gms.internal.ads.Flag;
import com.google.android.gms.internal.ads.FlagStore;
import com.google.android.gms.internal.ads.Flags;
import com.google.android.gms.internal.ads.InitializationCallback;
import com.google.android.gms.internal.ads.InitializationNotice;
import com.google.android.gms.internal.ads.MainThread;
import com.google.android.gms.internal.ads.MediationInitializer;
import com.google.android.gms.internal.ads.MobileAdsInitializer;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    public CardView offresCard, opportunitesCard, donCard, aproposCard;
    public Context context;
    public SliderLayout sliderLayout;

    /**
     * loadSliderImages replaces this field with whatever Gson parses, so it can become null when
     * nothing usable is cached.
     */
    public ArrayList<SliderItem> sliderItems = new ArrayList<>();

    /**
     * It is static and takes the activity as a parameter, so it can be called with any
     * MainActivity reference rather than only from inside the instance.
     */
    public static void loadSliderImages(MainActivity mainActivity) {
        Type sliderItemListType = new ArticleListType(mainActivity).getType();
        Gson gson = new Gson();

        SharedPreferences sharedPreferences = mainActivity.context.getSharedPreferences("PrefBAM", Context.MODE_PRIVATE);
        sharedPreferences.edit().apply();
        String s = sharedPreferences.getString("PREF_KEY_IMAGES_A_LA_UNE", "");

        // A null result leaves the slider untouched; otherwise one slide is added per item, in
        // list order.
        mainActivity.sliderItems = gson.fromJson(s, sliderItemListType);

        if (mainActivity.sliderItems != null) {
            for (int j = 0; j < mainActivity.sliderItems.size(); j++) {
                // Slides are appended: any slides already in sliderLayout stay, so each call adds
                // to what is there.
                TextSliderView textSliderView = new TextSliderView(mainActivity.context);
                // Each slide's click listener carries that item's own click URL, while the image
                // comes from getUrl and the upper-cased caption from getTitre.
                String urlClick = mainActivity.sliderItems.get(j).getUrlImageClick();
                textSliderView
                        .image(mainActivity.sliderItems.get(j).getUrl())
                        .description(mainActivity.sliderItems.get(j).getTitre().toUpperCase())
                        .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                        .setOnSliderClickListener(new SliderClickListener(mainActivity, urlClick));

                mainActivity.sliderLayout.addSlider(textSliderView);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        offresCard = findViewById(R.id.cv_offre_emplois);
        opportunitesCard = findViewById(R.id.cv_opportunites);
        donCard = findViewById(R.id.cv_don);
        aproposCard = findViewById(R.id.cv_apropos);
        sliderLayout = findViewById(R.id.slider_accueil);



        context = MainActivity.this;

        // Each card starts its screen with a plain explicit Intent and passes no extras.
        offresCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, OffresActivity.class));
            }
        });

        donCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, DonActivity.class));
            }
        });

        opportunitesCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, OpportuniteActivity.class));
            }
        });

        aproposCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, AproposActivity.class));
            }
        });

        // An empty listener: nothing here waits for the SDK to finish starting.
        OnInitializationCompleteListener listener = new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
            }
        };
        // initialise the mobile ads SDK once
        MobileAdsInitializer initializer = MobileAdsInitializer.getInstance();
        // Under the initializer's lock there are three cases. If a start is already running, the
        // listener is queued; if it has finished, the status is fetched; otherwise this call marks
        // the initializer as initializing, queues the listener and starts the SDK itself.
        synchronized (initializer.lock) {
            if (initializer.initializing) {
                MobileAdsInitializer.getInstance().listeners.add(listener);
            } else if (initializer.initialized) {
                initializer.getInitializationStatus();
            } else {
                initializer.initializing = true;
                MobileAdsInitializer.getInstance().listeners.add(listener);
                try {
                    // The mediation initializer singleton is created on first use.
                    if (MediationInitializer.instance == null) {
                        MediationInitializer.instance = new MediationInitializer();
                    }
                    MediationInitializer.instance.initialize(this, null);
                    // The manager is created, given its callback and adapter source, then
                    // initialized and started, in that order.
                    initializer.createManager(this);
                    initializer.manager.setInitializationCallback(new InitializationCallback(initializer));
                    initializer.manager.setAdapterSource(new AdapterSource());
                    initializer.manager.initialize();
                    initializer.manager.start(null, ObjectWrapper.wrap(null));

                    // The flags are loaded before the skip-notice flag is read just below.
                    Flags.load(this);
                    Flag<Boolean> flag = Flags.skipInitializationNotice;
                    // A finished status is set and the notice is posted to the main thread only
                    // when the flag reads false and the version string does not end in "0".
                    if (!FlagStore.INSTANCE.reader.read(flag) && !initializer.getVersionString().endsWith("0")) {
                        initializer.status = new FinishedInitializationStatus(initializer);
                        MainThread.handler.post(new InitializationNotice(initializer, listener));
                    }
                } catch (RemoteException e) {
                }
            }
        }

        // Emptied before the request, although loadSliderImages later replaces the whole list.
        sliderItems.clear();
        String getImageAlaUne = "https://www.backend.example/clida/BAM5089/" + "/script_get_images_a_la_une.php";
        // The response and error listeners are each given this activity, which lets them reach its
        // fields and views.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET,
                getImageAlaUne,
                null,
                new ImagesResponseListener(this),
                new ErrorResponseListener(this)
        );

        // A 30 000 ms timeout with no retries, the same as on the donations screen.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Volley.newRequestQueue(context).add(jsonObjectRequest);
    }
}
