/*
 * Shows an about screen with two cards: one opens the blog site in a Chrome Custom Tab with the
 * app's yellow toolbar, and the other opens a WhatsApp send link with a prefilled greeting. Both
 * click handlers catch any exception and show a short toast instead of letting the error escape.
 */
package com.elnevik.blogafriquemonde;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

public class AproposActivity extends AppCompatActivity {

    public CardView siteCard, contactCard;
    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_apropos);

        siteCard = findViewById(R.id.cv_aller_au_site);
        contactCard = findViewById(R.id.cv_contacter);

        // Stored once so that the anonymous click listeners below can use the activity as their
        // Context.
        context = AproposActivity.this;

        siteCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception while building or launching the tab is caught, and a toast then
                // says that the link could not be opened.
                try{
                    String lien = "http://blog.example";

                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    int color = ContextCompat.getColor(context, R.color.colorJauneBAM);
                    // force an opaque toolbar colour
                    builder.setToolbarColor(color | 0xff000000);
                    CustomTabsIntent customTabsIntent = builder.build();
                    // Because the intent is pinned to the Chrome package, launching fails with
                    // ActivityNotFoundException when Chrome is not installed, and the catch below
                    // turns that into the error toast.
                    customTabsIntent.intent.setPackage("com.android.chrome");

                    Bitmap closeButtonIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.baseline_arrow_left_black_24dp);
                    customTabsIntent.intent.putExtra(CustomTabsIntent.EXTRA_CLOSE_BUTTON_ICON, closeButtonIcon);
                    customTabsIntent.intent.putExtra(CustomTabsIntent.EXTRA_ENABLE_URLBAR_HIDING, true);
                    customTabsIntent.intent.putExtra(CustomTabsIntent.EXTRA_TITLE_VISIBILITY_STATE, CustomTabsIntent.NO_TITLE);

                    customTabsIntent.launchUrl(context, Uri.parse(lien));

                }catch (Exception e){
                    Toast.makeText(context, "Erreur d'ouverture du lien", Toast.LENGTH_SHORT).show();
                }
            }
        });

        contactCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    String url = "http://api.whatsapp.com/send?phone=";
                    String contact_number = "+22900000000";
                    String text = "&text="+"Bonjour. Je vous écris depuis l'Application BLOG AFRIQUEMONDE.";
                    // The greeting is appended as a second query parameter after the phone number,
                    // giving send?phone=<number>&text=<greeting>.
                    String contact = url + contact_number + text;

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(contact));
                    // Any app that handles this http URL may answer the ACTION_VIEW intent; if
                    // none does, startActivity throws and the catch shows the WhatsApp error
                    // toast.
                    context.startActivity(intent);

                }catch (Exception e){
                    Toast.makeText(context, "Erreur de contact whatsapp", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
