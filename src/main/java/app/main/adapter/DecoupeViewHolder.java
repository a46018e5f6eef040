package app.main.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.elnevik.blogafriquemonde.R;

public class DecoupeViewHolder extends RecyclerView.ViewHolder {
    /**
     * The TextView that display the details.
     */
    public TextView details;
    /**
     * The AdView that display the ads.
     */
    public AdView adView;
    /**
     * The two views are looked up once per holder, so each bind reuses them instead of searching
     * the row layout again.
     */
    public DecoupeViewHolder(View itemView) {
        /**
         * @param itemView the View to be hold
         */
        super(itemView);
        details = itemView.findViewById(R.id.details_annonce);
        adView = itemView.findViewById(R.id.ad_view);
    }
}
