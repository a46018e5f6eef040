package f.a.a;

/**
 * Attribute ids read by {@link g.b_2}
 */
public final class i {
    /**
     * Order matters: g.b_2 reads index 0 as a boolean and index 1 as an int.
     */
    public static final int[] a = { 2130903407, 2130903567 };
}
