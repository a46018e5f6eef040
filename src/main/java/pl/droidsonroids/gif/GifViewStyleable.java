package pl.droidsonroids.gif;

/**
 * Attribute ids read by {@link GifViewUtils.GifViewAttributes}
 */
public final class GifViewStyleable {
    /**
     * Order matters: GifViewAttributes reads index 0 as a boolean and index 1 as an int.
     */
    public static final int[] GIF_VIEW = { 2130903407, 2130903567 };
}
