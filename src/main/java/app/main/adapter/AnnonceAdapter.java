package app.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.main.blog.model.OffreEmploi;

import com.elnevik.blogafriquemonde.R;
import com.google.android.gms.ads.AdRequest;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * An adapter for linking the items of an offre_d_emploi to a RecyclerView.
 */
public class AnnonceAdapter extends RecyclerView.Adapter {
    /**
     * The context of the parent activity.
     */
    public Context context;
    /**
     * The items of an offre_d_emploi.
     */
    public ArrayList<OffreEmploi> items;
    public AnnonceAdapter(Context context, ArrayList<OffreEmploi> items) {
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
        View view = LayoutInflater.from(context).inflate(R.layout.vue_offre_d_emploi,
                parent, false);
        return new AnnonceViewHolder(view);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AnnonceViewHolder viewHolder = (AnnonceViewHolder) holder;
        // Builds the image
        Picasso.with(context).load(items.get(position).getLienPhoto())
                .placeholder(R.drawable.logo_am_carre)
                .error(R.drawable.logo_am_carre)
                .into(viewHolder.image, null);
        // Adds the title of the item
        viewHolder.titleView.setText(items.get(position).getTitre());
        // Adds the publication date of the item
        String publicationDate = "Publi\u00e9 le " + items.get(position).getDatePublication();
        viewHolder.dateView.setText(publicationDate);
        // Makes it possible to be taken to the annonce details page
        viewHolder.cardView.setOnClickListener(
                new OpenDetailsClickListener(this, position));
        // Makes it possible to load ads only after every three items
        if ((position + 1) % 3 == 0) {
            AdRequest adRequest = new AdRequest.Builder().build();
            viewHolder.adView.loadAd(adRequest);
            viewHolder.adCardView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.adCardView.setVisibility(View.GONE);
        }
    }
    @Override
    public int getItemCount() {
        return items.size();
    }
}
