/*
 * Pairs an update row holder with the listener to call when that row's text is tapped outside a
 * link. ClickableLinkMovementMethod reads it from the TextView's tag.
 */
package app.ui.link;

import app.pinned.holders.ThreadUpdateHolder;
import app.deals.threads.adapters.UpdateRowAdapter;

public class ClickTarget {

    public final ThreadUpdateHolder content;
    public final UpdateRowAdapter.UpdateClickListener listener;

    public ClickTarget(ThreadUpdateHolder content, UpdateRowAdapter.UpdateClickListener listener) {
        this.content = content;
        this.listener = listener;
    }
}
