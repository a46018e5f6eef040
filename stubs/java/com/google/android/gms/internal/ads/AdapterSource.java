// Stand-in for the mobile ads SDK's adapter source: no network, no canned content, nothing shown.
package com.google.android.gms.internal.ads;

/**
 * Handed to the start-up manager; it carries nothing.
 */
public class AdapterSource {
}
