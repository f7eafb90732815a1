/*
 * On each full data change, switches between a list and its empty view. The list is shown only
 * when its adapter has at least one item; otherwise, including when no adapter is set, the empty
 * view is shown. Item-range notifications leave visibility unchanged.
 */
package app.pinned.observers;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewEmptyObserver extends RecyclerView.AdapterDataObserver {

    public final RecyclerView recyclerView;
    public final View emptyView;

    public RecyclerViewEmptyObserver(RecyclerView recyclerView, View emptyView) {
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
    }

    @Override
    public void onChanged() {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null && adapter.getItemCount() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }
}
