/*
 * Lists orphanages for donations. onCreate attaches an adapter over an empty list and starts
 * fetchOrphelinats, which downloads the list with Volley and stores its JSON array in
 * SharedPreferences; loadOrphelinats then reads that cached string back, parses it with Gson and
 * rebuilds the adapter. Both a successful response and a network failure end in loadOrphelinats,
 * so an earlier cached list is still shown offline. The error panel appears only when nothing can
 * be parsed or the response lacks the expected array, and the refresh button repeats the whole
 * fetch.
 */
package com.elnevik.blogafriquemonde;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.main.adapter.OrphanageAdapter;
import app.main.blog.model.Orphelinat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DonActivity extends AppCompatActivity {

    public ImageView backButton, refreshButton;
    public TextView errorText;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public RelativeLayout errorLayout;
    public Context context;
    public OrphanageAdapter adapter;
    /**
     * Starts empty so the first adapter has a list while the request is pending; loadOrphelinats
     * later points this field at a newly parsed list.
     */
    public ArrayList<Orphelinat> orphelinats = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_don);

        backButton = findViewById(R.id.imgv_back);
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

    public void loadOrphelinats(){
        Type orphelinatListType = new TypeToken<ArrayList<Orphelinat>>(){}.getType();
        Gson gson = new Gson();

        // Uses the same PrefBAM file and PREF_ORPHELINATS key that fetchOrphelinats writes.
        SharedPreferences sharedPreferences = context.getSharedPreferences("PrefBAM", Context.MODE_PRIVATE);
        sharedPreferences.edit().apply();
        String s = sharedPreferences.getString("PREF_ORPHELINATS", "");

        // Gson gives null when the stored string holds no JSON value, which sends control to the
        // error branch; a JSON array gives a new list object.
        orphelinats = gson.fromJson(s, orphelinatListType);

        if (orphelinats != null) {
            // A new adapter and layout manager are made on every load, because the field now
            // refers to a different list than the one the first adapter holds.
            adapter = new OrphanageAdapter(context, orphelinats);
            recyclerView.setAdapter(adapter);
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(staggeredGridLayoutManager);
            progressBar.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }else {
            // In this branch the list view's visibility is left as it was.
            progressBar.setVisibility(View.INVISIBLE);
            errorText.setText("Les orphelinats n'ont pas été chargés! Vérifiez votre connexion internet et réésayez.");
            errorLayout.setVisibility(View.VISIBLE);
        }
    }

    public final void fetchOrphelinats() {
        progressBar.setVisibility(View.VISIBLE);
        // Hides any earlier error while the spinner runs, so a refresh does not keep showing the
        // old message.
        errorLayout.setVisibility(View.GONE);

        String host = "https://www.backend.example/clida/BAM5089/";

        String getOrphelinat = host + "/script_get_orphelinats.php";

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET,
                getOrphelinat,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {

                            // The response must hold the list under "valeurs"; if that key is
                            // missing, a JSONException is thrown and the error panel is shown
                            // without touching the cache.
                            JSONArray jsonArray = jsonObject.getJSONArray("valeurs");
                            SharedPreferences sharedPreferences = context.getSharedPreferences("PrefBAM", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.apply();

                            // The array is stored as JSON text and not parsed here;
                            // loadOrphelinats does the parsing, so the screen always shows what is
                            // in the cache.
                            editor.putString("PREF_ORPHELINATS", jsonArray.toString());
                            editor.apply();

                            // apply updates the in-memory preferences at once, so the read inside
                            // loadOrphelinats already sees the new string.
                            loadOrphelinats();

                        } catch (JSONException e) {

                            progressBar.setVisibility(View.INVISIBLE);
                            errorText.setText("Aucune offre trouvée! Réésayez!!");
                            errorLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // fall back to the cached list
                loadOrphelinats();
            }
        });

        // A 30 000 ms timeout with 0 retries means one slow or failed attempt goes straight to the
        // error listener.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Each fetch, including each refresh, creates its own request queue from the activity
        // context.
        Volley.newRequestQueue(context).add(jsonObjectRequest);
    }
}
