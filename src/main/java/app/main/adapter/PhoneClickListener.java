package app.main.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class PhoneClickListener implements View.OnClickListener {
    /**
     * The parent adapter of the item clicked on.
     */
    public final OrphanageAdapter adapter;
    /**
     * The position of the detail item clicked on.
     */
    public final int position;
    public PhoneClickListener(OrphanageAdapter adapter, int position) {
        /**
         * Stores a reference to the parent adapter.
         * @param position the position of the item clicked on
         */
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        // ACTION_DIAL only fills in the dialer and needs no call permission. Uri.fromParts encodes
        // characters such as "#" in the number.
        Intent i = new Intent(
                Intent.ACTION_DIAL, Uri.fromParts("tel", adapter.items.get(position).getTelephone(), null));
        adapter.context.startActivity(i);
    }
}
