// Stand-in for the mobile ads SDK's ad request: no network, no canned content, nothing shown.
package com.google.android.gms.ads;

/**
 * An ad request built by its builder; it carries nothing.
 */
public class AdRequest {
    /** The request builder. */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
