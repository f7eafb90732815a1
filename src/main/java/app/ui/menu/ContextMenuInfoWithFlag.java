package app.ui.menu;

/**
 * The menu info of a comment row: besides position and id, whether its author is ignored and
 * whether the ignored author's comment is shown anyway.
 */
public class ContextMenuInfoWithFlag extends ContextMenuInfoImpl {

    /**
     * Both flags are read once, when the menu opens.
     */
    public final boolean userIgnored;
    public final boolean commentShown;

    public ContextMenuInfoWithFlag(int position, long itemId, boolean userIgnored, boolean commentShown) {
        super(position, itemId);
        this.userIgnored = userIgnored;
        this.commentShown = commentShown;
    }
}
