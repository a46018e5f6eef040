package app.main.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

public class WhatsappClickListener implements View.OnClickListener {
    /**
     * The parent adapter of the item clicked on.
     */
    public final OrphanageAdapter adapter;
    /**
     * The position of the detail item clicked on.
     */
    public final int position;
    public WhatsappClickListener(OrphanageAdapter adapter, int position) {
        /**
         * Stores a reference to the parent adapter.
         * @param position the position of the item clicked on
         */
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        // Any failure, including no app able to open the link, ends in the catch and shows a short
        // error toast. The number is inserted as is.
        try {
            String num = adapter.items.get(position).getWhatsapp();
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("http://api.whatsapp.com/send?phone="+num+
                                "&text=Bonjour. Je vous \u00e9cris depuis l'Application PORTAIL EXEMPLE dans l'intention de faire un don."));
            adapter.context.startActivity(i);
        } catch(Exception e){
            Toast.makeText(adapter.context, "Erreur de contact whatsapp", Toast.LENGTH_SHORT).show();
        }
    }
}
