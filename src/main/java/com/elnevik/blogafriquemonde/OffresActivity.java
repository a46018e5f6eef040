/*
 * Lists job offers fetched from a remote JSON endpoint, and uses the preferences file as an
 * offline cache. onCreate wires the views and an empty adapter, then calls loadOffers, which the
 * refresh button also calls. loadOffers saves the server's "valeurs" array as text under
 * PREF_OFFRE_EMPLOI. On success and on network failure it then calls showOffers, which rebuilds
 * the list from whatever is cached. When the launching intent's data URI has an id query
 * parameter, the list scrolls to the matching offer.
 */
package com.elnevik.blogafriquemonde;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.main.adapter.AnnonceAdapter;
import app.main.blog.model.OffreEmploi;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OffresActivity extends AppCompatActivity
{
    /**
     * These view references are set in onCreate, and every method below assumes onCreate has
     * already run.
     */
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public RelativeLayout errorLayout;
    public TextView errorText;
    public ImageView backButton, refreshButton;

    /**
     * Starts empty so the first adapter has a list to bind; showOffers replaces this reference
     * with the parsed list rather than filling it.
     */
    public ArrayList<OffreEmploi> offers = new ArrayList<>();
    public AnnonceAdapter adapter;
    /**
     * Set to the activity itself in onCreate; the Volley callbacks use it for the preferences and
     * the request queue.
     */
    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_annonces);
        backButton = findViewById(R.id.imgv_back);
        recyclerView = findViewById(R.id.rv);
        progressBar = findViewById(R.id.progress);
        errorLayout = findViewById(R.id.lay_error);
        errorText = findViewById(R.id.tv_error);
        refreshButton = findViewById(R.id.bt_refresh);

        context = this;
        // A placeholder adapter, so the list is attached before any data arrives; showOffers swaps
        // in a new one.
        adapter = new AnnonceAdapter(this, offers);
        recyclerView.setAdapter(adapter);
        // With a span count of 1, the staggered grid lays out as a plain vertical list.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        loadOffers();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadOffers();
            }
        });

    }

    public final void loadOffers()
    {
        // Shows the spinner and hides any earlier error before each attempt, including refreshes;
        // every outcome path below resets both.
        progressBar.setVisibility(View.VISIBLE);

        errorLayout.setVisibility(View.GONE);

        String url_get_offre_emploi =  "https://www.blogserver.example/data/" + "/script_get_offre_emploi.php";



        Request<JSONObject> request = new JsonObjectRequest(Request.Method.GET, url_get_offre_emploi, null, new Response.Listener<JSONObject>()
        {
            @Override
            public void onResponse(JSONObject response)
            {
                try
                {
                    // Throws JSONException when "valeurs" is missing or is not an array, which
                    // leads to the catch block instead of the cache write.
                    JSONArray jsonArray = response.getJSONArray("valeurs");

                    SharedPreferences sp = context.getSharedPreferences("PrefBAM",MODE_PRIVATE);

                    SharedPreferences.Editor editor = sp.edit();
                    editor.apply();
                    // Stores the raw array text; showOffers deserializes it into OffreEmploi objects, so
                    // the array's element fields must match OffreEmploi.
                    editor.putString("PREF_OFFRE_EMPLOI", jsonArray.toString());
                    editor.apply();

                    showOffers();
                }

                catch (JSONException e)
                {
                    // The cache is not read on this path, so a malformed reply shows the error
                    // panel even when older offers are stored.
                    progressBar.setVisibility(View.INVISIBLE);
                    errorText.setText("Aucune offre trouvée! Réésayez!!");
                    errorLayout.setVisibility(View.VISIBLE);
                }

            }

        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // On a network error, fall back to the offers cached in the preferences
                showOffers();

            }

        });

        // Uses a 30000 ms timeout and a retry count of 0, so a single failed attempt goes straight
        // to the error listener.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // A new request queue is built on each call, including every refresh tap.
        Volley.newRequestQueue(context).add(request);

    }

    public void showOffers()
    {
        // The anonymous subclass keeps the ArrayList<OffreEmploi> type argument at runtime despite
        // erasure.
        TypeToken<ArrayList<OffreEmploi>> typeToken = new TypeToken<ArrayList<OffreEmploi>>(){};
        Gson gson = new Gson();

        SharedPreferences sp = context.getSharedPreferences("PrefBAM",MODE_PRIVATE);
        sp.edit().apply();

        // With nothing cached, the empty default string makes Gson return null, which selects the
        // error branch; a stored "[]" gives an empty non-null list, so an empty list is shown
        // instead.
        offers = gson.fromJson(sp.getString("PREF_OFFRE_EMPLOI", ""), typeToken.getType());

        if(offers != null)
        {
            adapter = new AnnonceAdapter(context, offers);
            recyclerView.setAdapter(adapter);
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);

            // For a data URI carrying id=42, the offer whose getId() equals "42", ignoring case,
            // becomes the scroll target.
            Uri intentUri = getIntent().getData();

            if(intentUri != null)
            {
                String value = intentUri.getQueryParameter("id");

                // The loop does not stop at a match, so if several ids match, the last one's
                // position is the final scroll; if none matches, no scroll call is made.
                for(int i=0; i<offers.size(); i++)
                    if(offers.get(i).getId().equalsIgnoreCase(value))
                    {

                        recyclerView.scrollToPosition(i);

                    }

            }

            progressBar.setVisibility(View.GONE);

            errorLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

        }

        else
        {
            // INVISIBLE keeps the spinner's space in the layout, unlike the GONE used on success.
            progressBar.setVisibility(View.INVISIBLE);
            errorText.setText("Les offres n'ont pas été chargées! Vérifiez votre connexion internet et réésayez.");
            errorLayout.setVisibility(View.VISIBLE);

        }

    }

}
