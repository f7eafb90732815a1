/*
 * Holds only the ThreadSelectionListener callback, which receives the selected holder.
 */
package app.deals.threads.adapters;

import app.pinned.holders.BaseHolder;

public class ThreadListenerHost {
    public interface ThreadSelectionListener {
        void onSelect(BaseHolder item);
    }
}
