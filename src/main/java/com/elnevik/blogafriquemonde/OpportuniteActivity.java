/*
 * Lists opportunities from a remote JSON endpoint and keeps the last successful reply in the
 * preferences as an offline copy. onCreate attaches an empty two-column grid and calls
 * loadOpportunites, which the refresh button also triggers. The reply's "valeurs" array is saved
 * as text under PREF_OPPORTUNITES. On success and on network failure, showOpportunites then parses
 * that text into Opportunite objects and rebuilds the list. An id query parameter in the launching
 * intent's data URI picks an item to scroll to.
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

import app.main.adapter.OpportuniteAdapter;
import app.main.blog.model.Opportunite;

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

public class OpportuniteActivity extends AppCompatActivity {

    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public RelativeLayout errorLayout;
    public TextView errorText;
    public ImageView backButton, refreshButton;

    /**
     * showOpportunites replaces this field with the parsed list, so the adapter built in onCreate
     * keeps the original empty list.
     */
    public ArrayList<Opportunite> offers = new ArrayList<>();
    public OpportuniteAdapter adapter;
    /**
     * Set to the activity in onCreate; the Volley callbacks use it for the preferences and the
     * request queue.
     */
    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_opportunite);

        backButton = findViewById(R.id.imgv_back);
        recyclerView = findViewById(R.id.rv);
        progressBar = findViewById(R.id.progress);
        errorLayout = findViewById(R.id.lay_error);
        errorText = findViewById(R.id.tv_error);
        refreshButton = findViewById(R.id.bt_refresh);

        context = this;

        // An empty adapter, so the RecyclerView is attached before the first reply arrives.
        adapter = new OpportuniteAdapter(this, offers);

        recyclerView.setAdapter(adapter);

        // Two columns here, but showOpportunites sets a one-column manager once data is shown, so
        // the two-column grid lasts only until the first successful display.
        StaggeredGridLayoutManager layoutManager =
                new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);

        loadOpportunites();

        backButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();

            }

        });

        refreshButton.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v) {
                loadOpportunites();

            }

        });

    }

    public final void loadOpportunites()
    {
        // Spinner on and error panel off before each attempt, including refreshes.
        progressBar.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);

        String url_get_opportunites =  "https://www.blogserver.example/data/" + "/script_get_opportunites.php";


        Request<JSONObject> request = new JsonObjectRequest(Request.Method.GET, url_get_opportunites, null, new Response.Listener<JSONObject>()
        {
            @Override
            public void onResponse(JSONObject response)
            {
                try
                {
                    // A missing or non-array "valeurs" raises JSONException, which skips both the
                    // cache write and the display.
                    JSONArray jsonArray = response.getJSONArray("valeurs");

                    SharedPreferences sp = context.getSharedPreferences("PrefBAM",MODE_PRIVATE);

                    SharedPreferences.Editor editor = sp.edit();
                    editor.apply();
                    // Overwrites the previous copy; the element fields must match Opportunite for
                    // showOpportunites to read them back.
                    editor.putString("PREF_OPPORTUNITES", jsonArray.toString());
                    editor.apply();

                    showOpportunites();
                }

                catch (JSONException e)
                {
                    // Only the spinner and the error panel change here; the list keeps whatever it
                    // last showed.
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
                // On a network error, fall back to the opportunities cached in the preferences
                showOpportunites();

            }

        });

        // Uses a 30000 ms timeout and a retry count of 0, so one failure goes straight to the
        // error listener.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Each call builds its own request queue.
        Volley.newRequestQueue(context).add(request);

    }

    public void showOpportunites()
    {
        TypeToken<ArrayList<Opportunite>> typeToken = new TypeToken<ArrayList<Opportunite>>(){};
        Gson gson = new Gson();

        SharedPreferences sp = context.getSharedPreferences("PrefBAM",MODE_PRIVATE);
        sp.edit().apply();

        // The empty default string applies when nothing has been cached yet; Gson then returns
        // null, and the else branch shows the connection message.
        offers = gson.fromJson(sp.getString("PREF_OPPORTUNITES", ""), typeToken.getType());

        if(offers != null)
        {
            adapter = new OpportuniteAdapter(context, offers);
            recyclerView.setAdapter(adapter);
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            adapter.notifyDataSetChanged();

            progressBar.setVisibility(View.GONE);

            errorLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            // Scrolling happens after the list is made visible; for a data URI carrying id=abc,
            // the item whose getId() equals "abc", ignoring case, is the target.
            Uri intentUri = getIntent().getData();

            if(intentUri != null)
            {
                String value = intentUri.getQueryParameter("id");

                // There is no break, so with duplicate ids the last match decides the scroll
                // position; with no match, no scroll call is made.
                for(int i=0; i<offers.size(); i++)
                    if(offers.get(i).getId().equalsIgnoreCase(value))
                    {

                        recyclerView.scrollToPosition(i);

                    }

            }

        }

        else
        {
            // Reached when the cache is empty, for example on a first launch with no network,
            // since the error listener falls back to this method.
            progressBar.setVisibility(View.INVISIBLE);
            errorText.setText("Les opportunités n'ont pas été chargées! Vérifiez votre connexion internet et réésayez.");
            errorLayout.setVisibility(View.VISIBLE);

        }

    }

}
