/*
 * On each full data change, shows the host fragment's list when its adapter has items. Otherwise,
 * including when there is no adapter, it calls the host's refresh2.
 */
package app.pinned.observers;

import androidx.recyclerview.widget.RecyclerView;

import app.content.editor.RecyclerListFragment;

public class SectionEmptyObserver extends RecyclerView.AdapterDataObserver {

    public final RecyclerListFragment host;

    public SectionEmptyObserver(RecyclerListFragment host) {
        this.host = host;
    }

    @Override
    public void onChanged() {
        RecyclerView.Adapter adapter = host.recyclerView.getAdapter();
        if (adapter != null && adapter.getItemCount() > 0) {
            host.showRecyclerView();
        } else {
            host.refresh2();
        }
    }
}
