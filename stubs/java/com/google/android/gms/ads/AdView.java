// Stand-in for the mobile ads SDK's banner view: no network, no canned content, nothing shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * An empty banner view inflated from layouts; it only keeps the last request it was asked to load.
 */
public class AdView extends FrameLayout {
    /** The last request given to {@link #loadAd(AdRequest)}, or null. */
    public AdRequest request;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads an ad: keeps the request and shows nothing. */
    public void loadAd(AdRequest adRequest) {
        request = adRequest;
    }
}
