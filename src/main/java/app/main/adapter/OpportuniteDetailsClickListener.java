package app.main.adapter;

import android.content.Intent;
import android.view.View;

import com.elnevik.blogafriquemonde.DetailsOffreActivity;

/**
 * This class handles the onclick events for the opportunite items.
 */
public class OpportuniteDetailsClickListener implements View.OnClickListener {
    /**
     * The parent adapter of the item clicked on.
     */
    public final OpportuniteAdapter adapter;
    /**
     * The position of the detail item clicked on.
     */
    public final int position;
    /**
     * The position is fixed when the row is bound. If items change without a rebind, it points at
     * another item or past the end.
     */
    public OpportuniteDetailsClickListener(OpportuniteAdapter adapter, int position) {
        /**
         * Stores a reference to the adapter.
         * @param position the position of the item clicked on
         */
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View view) {
        // Starts an intent to view the details of the opportunite the user clicked on
        Intent intent = new Intent(adapter.context, DetailsOffreActivity.class)
                .putExtra("opportunite", adapter.items.get(position));
        adapter.context.startActivity(intent);
    }
}
