package com.elnevik.blogafriquemonde;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.main.adapter.OrphanageAdapter;
import app.main.blog.model.Orphelinat;

import b.b.c.h;
import b.i.b.c_2;

import c.a.b.n;
import c.a.b.p;
import c.a.b.t;
import c.a.b.v.f_2;
import c.c.e.i;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists orphanages. Each download is stored in the "PrefBAM" preferences under PREF_ORPHELINATS,
 * and the list is always built from that stored copy, so a failed request still shows the last
 * successful download.
 */
public class DonActivity extends h {

    public ImageView backButton, refreshButton;
    public TextView errorText;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public RelativeLayout errorLayout;
    public Context context;
    public OrphanageAdapter adapter;
    public ArrayList<Orphelinat> orphelinats = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_don);

        RelativeLayout layout = findViewById(R.id.lay_title);
        backButton = findViewById(R.id.imgv_back);
        TextView title = findViewById(R.id.tvTitre);
        recyclerView = findViewById(R.id.rv);
        progressBar = findViewById(R.id.progress);
        errorLayout = findViewById(R.id.lay_error);
        errorText = findViewById(R.id.tv_error);
        refreshButton = findViewById(R.id.bt_refresh);

        context = DonActivity.this;

        adapter = new OrphanageAdapter(this, orphelinats);
        recyclerView.setAdapter(adapter);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);

        fetchOrphelinats();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DonActivity.this.finish();
            }
        });

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchOrphelinats();
            }
        });
    }

    /**
     * Parses the stored JSON array and rebuilds the adapter. It runs after a successful fetch and
     * after a failed one.
     */
    public void loadOrphelinats(){
        Type orphelinatListType = new c.c.e.b0.a_2<ArrayList<Orphelinat>>(){}.b;
        i gson = new i();

        SharedPreferences sharedPreferences = context.getSharedPreferences("PrefBAM", Context.MODE_PRIVATE);
        sharedPreferences.edit().apply();
        String s = sharedPreferences.getString("PREF_ORPHELINATS", "");

        // The field is replaced, so the adapter made in onCreate keeps the earlier list, and a new
        // adapter is set below. A null parse result shows the error panel instead.
        orphelinats = (ArrayList<Orphelinat>) gson.b(s, orphelinatListType);

        if (orphelinats != null) {
            adapter = new OrphanageAdapter(context, orphelinats);
            recyclerView.setAdapter(adapter);
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(staggeredGridLayoutManager);
            progressBar.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }else {
            progressBar.setVisibility(View.INVISIBLE);
            errorText.setText("Les orphelinats n'ont pas été chargés! Vérifiez votre connexion internet et réésayez.");
            errorLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each call, including the ones from the refresh button, shows the spinner and hides any
     * earlier error before the request is queued.
     */
    public final void fetchOrphelinats() {
        progressBar.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);

        String host = "https://www.backend.example/clida/BAM5089/";

        String getImageAlaUne = host + "/script_get_images_a_la_une.php";
        String getOffreEmploi = host + "/script_get_offre_emploi.php";
        String getOpportunite = host + "/script_get_opportunites.php";
        String getOrphelinat = host + "/script_get_orphelinats.php";

        n jsonObjectRequest = new f_2(
                0,
                getOrphelinat,
                new p.b_2() {
                    @Override
                    public void a(Object response) {
                        JSONObject jsonObject = (JSONObject) response;

                        try {

                            // A response without a "valeurs" array throws JSONException and shows
                            // the error panel. The stored copy is left as it was.
                            JSONArray jsonArray = jsonObject.getJSONArray("valeurs");
                            SharedPreferences sharedPreferences = context.getSharedPreferences("PrefBAM", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.apply();

                            // This must be written before loadOrphelinats runs, because that
                            // method reads only from preferences.
                            editor.putString("PREF_ORPHELINATS", jsonArray.toString());
                            editor.apply();

                            loadOrphelinats();

                        } catch (JSONException e) {

                            progressBar.setVisibility(View.INVISIBLE);
                            errorText.setText("Aucune offre trouvée! Réésayez!!");
                            errorLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }, new p.a_2() {
            @Override
            public void a(t error) {
                // fall back to the cached list
                loadOrphelinats();
            }
        });

        jsonObjectRequest.m = new c.a.b.d_2(30000, 0, 1.0F);
        c_2.W(context).a(jsonObjectRequest);
    }
}
