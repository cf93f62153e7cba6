/*
 * Fixed set of five immutable options, each with an id, an enabled flag and a visible flag,
 * created only in this class.
 */
package app.state;

public class Option {
    public static final Option OPTION_0 = new Option(0, true, false);
    @Deprecated
    public static final Option OPTION_1 = new Option(1, true, true);
    public static final Option OPTION_2 = new Option(2, false, false);
    /**
     * OPTION_0, OPTION_3 and OPTION_4 hold the same flags, so tell them apart by id or by
     * identity.
     */
    public static final Option OPTION_3 = new Option(3, true, false);
    public static final Option OPTION_4 = new Option(4, true, false);

    /**
     * The index in this array equals each option's id, so OPTIONS[n] is option n.
     */
    public static final Option[] OPTIONS = new Option[]{
            OPTION_0, OPTION_1, OPTION_2, OPTION_3, OPTION_4
    };

    public final int id;
    public final boolean enabled;
    public final boolean visible;

    private Option(int id, boolean enabled, boolean visible) {
        this.id = id;
        this.enabled = enabled;
        this.visible = visible;
    }
}
