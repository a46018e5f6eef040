package app.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.main.blog.model.Orphelinat;

import com.elnevik.blogafriquemonde.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * An adapter for linking the items of an orphelinat to a RecyclerView.
 */
public class OrphanageAdapter extends RecyclerView.Adapter {
    /**
     * The context of the parent activity.
     */
    public Context context;
    /**
     * The items of an orphelinat.
     */
    public ArrayList<Orphelinat> items;
    public OrphanageAdapter(Context context, ArrayList<Orphelinat> items) {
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
        View view = LayoutInflater.from(context).inflate(
                R.layout.vue_orphelinat, parent, false);
        return new OrphanageViewHolder(view);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OrphanageViewHolder viewHolder = (OrphanageViewHolder) holder;
        // Builds the image
        // The photo link of the item at this position is passed in, and the same drawable is given
        // as placeholder and as error.
        Picasso.with(context).load(items.get(position).getLienPhoto())
                .placeholder(R.drawable.logo_am_carre)
                .error(R.drawable.logo_am_carre)
                .into(viewHolder.image, null);
        // Adds the name and address of the item
        viewHolder.nameView.setText(items.get(position).getNom());
        viewHolder.addressView.setText(items.get(position).getAdresse());
        // A null or empty number hides its card. Both branches run because recycled holders keep
        // their previous visibility.
        if(items.get(position).getWhatsapp()!=null && items.get(position).getWhatsapp().length()>0)
            viewHolder.whatsappCard.setVisibility(View.VISIBLE);
        else viewHolder.whatsappCard.setVisibility(View.GONE);
        if(items.get(position).getTelephone()!=null && items.get(position).getTelephone().length()>0)
            viewHolder.phoneCard.setVisibility(View.VISIBLE);
        else viewHolder.phoneCard.setVisibility(View.GONE);
        // Listeners are set even on hidden cards, but a GONE card cannot receive clicks.
        viewHolder.phoneCard.setOnClickListener(new PhoneClickListener(this, position));
        viewHolder.whatsappCard.setOnClickListener(new WhatsappClickListener(this, position));
    }
    @Override
    public int getItemCount() {
        return items.size();
    }
}
