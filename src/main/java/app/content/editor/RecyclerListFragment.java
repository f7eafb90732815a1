/*
 * Recycler list base that switches between the list and the inherited empty view. The list is
 * hidden whenever the empty view is shown and is shown again by showRecyclerView. The adapter data
 * observer moves from the old adapter to the new one on each setAdapter call and is removed when
 * the view is destroyed.
 */
package app.content.editor;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.apps.android.widget.EmptyView;

import app.pinned.observers.SectionEmptyObserver;
import ui.suggestion.adapter.BaseCursorAdapter;

public abstract class RecyclerListFragment<RV extends RecyclerView, LM extends RecyclerView.LayoutManager, A extends BaseCursorAdapter>
    extends EmptyViewFragment {

    public RV recyclerView;
    public LM layoutManager;
    public A adapter;
    public SectionEmptyObserver adapterObserver;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The layout must contain an android.R.id.list recycler view; the layout manager comes
        // from the subclass's createLayoutManager.
        this.recyclerView = view.findViewById(android.R.id.list);

        this.adapterObserver = new SectionEmptyObserver(this);
        this.layoutManager = createLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // An attached but empty adapter shows the empty view after state restore; with no adapter,
        // the views are left as they are.
        if (adapter != null && adapter.getItemCount() == 0) {
            refresh2();
        }
    }

    @Override
    public void onDestroyView() {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            adapter.unregisterAdapterDataObserver(adapterObserver);
        }
        super.onDestroyView();
    }

    @Override
    public void refresh2() {
        super.refresh2();
        recyclerView.setVisibility(View.GONE);
    }

    public BaseCursorAdapter getAdapter() {
        // Null before the view is created; otherwise the recycler view's current adapter, which
        // may also be null.
        return recyclerView == null ? null : (BaseCursorAdapter) recyclerView.getAdapter();
    }

    public void showRecyclerView() {
        emptyView.setVisibility(View.GONE);
        getActivity().supportInvalidateOptionsMenu();
        recyclerView.setVisibility(View.VISIBLE);
    }

    public void setAdapter(A adapter) {
        RecyclerView.Adapter oldAdapter = recyclerView.getAdapter();
        // Unregisters first so the observer no longer reacts to the replaced adapter.
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(adapterObserver);
        }
        recyclerView.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(adapterObserver);
            // A new empty adapter switches to the loading empty state; a null adapter just
            // detaches without registering anything.
            if (adapter.getItemCount() == 0) {
                emptyView.setType(EmptyView.Type.LOADING);
                refresh2();
            }
        }
    }

    public abstract LM createLayoutManager(Context context);
}
