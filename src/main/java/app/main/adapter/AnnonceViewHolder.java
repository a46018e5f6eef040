package app.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.elnevik.blogafriquemonde.R;

public class AnnonceViewHolder extends RecyclerView.ViewHolder {
    /**
     * The CardView within which the date and title of the item is displayed.
     */
    public CardView cardView;
    /**
     * The ImageView within which the image of the item is displayed.
     */
    public ImageView image;
    /**
     * The TextView within which the title of the item is displayed.
     */
    public TextView titleView;
    /**
     * The TextView within which the date of the item is displayed.
     */
    public TextView dateView;
    /**
     * The CardView that contains the AdView.
     */
    public CardView adCardView;
    /**
     * The AdView that contains the main small ad.
     */
    public AdView adView;
    /**
     * All views come from one row layout. adCardView wraps adView, and the adapter shows or hides
     * the card per row instead of changing the AdView itself.
     */
    public AnnonceViewHolder(View itemView) {
        /**
         * @param itemView the View to be hold
         */
        super(itemView);
        // Binds the views to variables
        cardView = itemView.findViewById(R.id.cv_item);
        image = itemView.findViewById(R.id.imgv_photo);
        titleView = itemView.findViewById(R.id.tv_titre);
        dateView = itemView.findViewById(R.id.tv_date);
        adCardView = itemView.findViewById(R.id.cv_ad_view);
        adView = itemView.findViewById(R.id.ad_view);
    }
}
