package app.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.elnevik.blogafriquemonde.R;

public class OpportuniteViewHolder extends RecyclerView.ViewHolder {
    /**
     * The ImageView within which the image of the item is displayed.
     */
    public ImageView image;
    /**
     * The TextView within which the title of the item is displayed.
     */
    public TextView titleView;
    /**
     * The LinearLayout within which the item are contained.
     */
    public LinearLayout itemLayout;
    /**
     * The AdView that contains the main small ad.
     */
    public AdView adView;
    /**
     * The CardView that contains the AdView.
     */
    public CardView adCardView;
    /**
     * Views are found once per holder from the row layout. adCardView wraps adView, and the
     * adapter always makes it visible when binding.
     */
    public OpportuniteViewHolder(View itemView) {
        /**
         * @param itemView the View to be hold
         */
        super(itemView);
        // Binds the views to variables
        image = itemView.findViewById(R.id.imv_photo);
        titleView = itemView.findViewById(R.id.tv_titre);
        itemLayout = itemView.findViewById(R.id.lay_item);
        adView = itemView.findViewById(R.id.ad_view);
        adCardView = itemView.findViewById(R.id.cv_ad_view);
    }
}
