package app.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.elnevik.blogafriquemonde.R;

public class OrphanageViewHolder extends RecyclerView.ViewHolder {
    /**
     * The ImageView within which the image of the item is displayed.
     */
    public ImageView image;
    /**
     * The TextViews within which the name and the address of the item are displayed.
     */
    public TextView nameView, addressView;
    public CardView phoneCard, whatsappCard;
    /**
     * Views are found once per holder. phoneCard and whatsappCard are shown or hidden by the
     * adapter depending on whether each number is present.
     */
    public OrphanageViewHolder(View itemView) {
        /**
         * @param itemView the View to be hold
         */
        super(itemView);
        // Binds the views to variables
        image = itemView.findViewById(R.id.imgv_photo);
        nameView = itemView.findViewById(R.id.tv_nom);
        addressView = itemView.findViewById(R.id.tv_adresse);
        phoneCard = itemView.findViewById(R.id.cv_appeler);
        whatsappCard = itemView.findViewById(R.id.cv_whatsapp);
    }
}
