package app.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.main.blog.model.Opportunite;

import com.elnevik.blogafriquemonde.R;
import com.google.android.gms.ads.AdRequest;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * An adapter for linking the items of an opportunite to a RecyclerView.
 */
public class OpportuniteAdapter extends RecyclerView.Adapter {
    /**
     * The context of the parent activity.
     */
    public Context context;
    /**
     * The items of an opportunite.
     */
    public ArrayList<Opportunite> items;
    public OpportuniteAdapter(Context context, ArrayList<Opportunite> items) {
        /**
         * Takes the items to be displayed in the list and saves a reference to the parent activity.
         * @param items the items to be displayed in the list
         * @param context the context of the parent activity
         */
        this.context = context;
        this.items = items;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.vue_opportunite,
                parent, false);
        return new OpportuniteViewHolder(view);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OpportuniteViewHolder viewHolder = (OpportuniteViewHolder) holder;
        // Builds the image
        Picasso.with(context).load(items.get(position).getLienPhoto())
                .placeholder(R.drawable.logo_am_carre)
                .error(R.drawable.logo_am_carre)
                .into(viewHolder.image, null);
        // Adds the title of the item
        viewHolder.titleView.setText(items.get(position).getTitre());
        viewHolder.itemLayout.setOnClickListener(
                new OpportuniteDetailsClickListener(this, position));
        // Makes it possible to be taken to the opportunite details page
        viewHolder.itemLayout.setOnClickListener(
                new OpportuniteItemClickListener(this, position));
        // Loads an ad for every item and shows its card
        AdRequest adRequest = new AdRequest.Builder().build();
        viewHolder.adView.loadAd(adRequest);
        viewHolder.adCardView.setVisibility(View.VISIBLE);
    }
    @Override
    public int getItemCount() {
        return items.size();
    }
}
