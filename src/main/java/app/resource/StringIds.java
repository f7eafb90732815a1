package app.resource;

/**
 * Resource ids of the popover labels; both are read as colours.
 */
public final class StringIds {
    /**
     * These are R.color ids despite the class name; resolve them as colours.
     */
    public static final int popover_error = R.color.popover_error;
    public static final int popover_success = R.color.popover_success;
}
