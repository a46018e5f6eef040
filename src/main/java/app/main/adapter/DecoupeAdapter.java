/*
 * Shows each string of an array as one row: runs of line breaks are reduced, the remaining breaks
 * become <br>, and text between *, _ and ~ markers becomes bold, italic and underlined HTML before
 * Html.fromHtml renders it. A banner ad is also loaded into every row. The adapter keeps the array
 * it is given, and getItemCount reads that array's length on each call.
 */
package app.main.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnevik.blogafriquemonde.R;
import com.google.android.gms.ads.AdRequest;

/**
 * An adapter for linking the items of an annonce to a RecyclerView.
 */
public class DecoupeAdapter extends RecyclerView.Adapter {
    /**
     * The items of a annonce.
     */
    public String[] items;
    /**
     * The context of the parent activity.
     */
    public Context context;
    public DecoupeAdapter(String[] items, Context context) {
        /**
         * Takes the items to be displayed in the list and saves a reference to the parent activity.
         * @param items the items to be displayed in the list
         * @param context the context of the parent activity
         */
        this.items = items;
        this.context = context;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.vue_annonce_decoupe,
                parent, false);
        return new DecoupeViewHolder(view);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DecoupeViewHolder viewHolder = (DecoupeViewHolder) holder;
        String item = items[position];
        TextView tv = viewHolder.details;
        // Runs of newlines are shrunk longest pattern first. For example, eight newlines become
        // two after the seven-newline pass, are untouched by the six- to three-newline passes, and
        // end as one after the last pass.
        item = item.replaceAll("\n\n\n\n\n\n\n", "\n");
        item = item.replaceAll("\n\n\n\n\n\n", "\n");
        item = item.replaceAll("\n\n\n\n\n", "\n");
        item = item.replaceAll("\n\n\n\n", "\n");
        item = item.replaceAll("\n\n\n", "\n");
        item = item.replaceAll("\n\n", "\n");
        // Each newline still left becomes a <br> tag, since Html.fromHtml would otherwise render
        // it as ordinary whitespace.
        item = item.replaceAll("[\n]", "<br>");
        // Splitting on the asterisk puts the marked text at odd indexes, so "a*b*c" gives a, b, c
        // and becomes a<b>b</b>c. A lone marker, as in "a*b", still bolds everything after it.
        String[] itemLines = item.split("\\*");
        StringBuilder boldText = new StringBuilder();
        for (int i = 0; i < itemLines.length; i++) {
            if (i % 2 != 0) {
                boldText.append("<b>")
                        .append(itemLines[i])
                        .append("</b>");
            } else {
                boldText.append(itemLines[i]);
            }
        }
        // The same odd-index rule runs on the bold result for underscores and then for tildes, so
        // the three styles can nest.
        itemLines = boldText.toString().split("_");
        StringBuilder italicText = new StringBuilder();
        for (int i = 0; i < itemLines.length; i++) {
            if (i % 2 != 0) {
                italicText.append("<i>")
                        .append(itemLines[i])
                        .append("</i>");
            } else {
                italicText.append(itemLines[i]);
            }
        }
        itemLines = italicText.toString().split("~");
        StringBuilder underlinedText = new StringBuilder();
        for (int i = 0; i < itemLines.length; i++) {
            if (i % 2 != 0) {
                underlinedText.append("<u>")
                        .append(itemLines[i])
                        .append("</u>");
            } else {
                underlinedText.append(itemLines[i]);
            }
        }
        tv.setText(Html.fromHtml(underlinedText.toString().trim()));
        // A new ad request is sent on every bind, including each time a recycled row is bound
        // again.
        AdRequest adRequest = new AdRequest.Builder().build();
        viewHolder.adView.loadAd(adRequest);
    }
    @Override
    public int getItemCount() {
        return items.length;
    }
}
