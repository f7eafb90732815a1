/*
 * Base list fragment that finds the RecyclerView with id android.R.id.list, installs the layout
 * manager from createLayoutManager, and switches between the list and the empty view. A
 * FragmentDataObserver is registered on the adapter that setAdapter installs. It is unregistered
 * when that adapter is replaced or when Z() runs. Showing the empty view hides the list, and
 * showRecyclerView reverses both.
 */
package com.pelnono.apps.android.app.fragment.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.apps.android.widget.EmptyView;

import base.mobile.app.core.ui.list.adapter.GroupedRecyclerAdapter;
import base.mobile.app.core.ui.list.observer.FragmentDataObserver;

public abstract class RecyclerViewFragment<RV extends RecyclerView, LM extends RecyclerView.LayoutManager, A extends GroupedRecyclerAdapter>
        extends EmptyViewFragment {

    public RV recyclerView;
    public LM layoutManager;
    public A adapter;
    public FragmentDataObserver dataObserver;


    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        //noinspection unchecked
        recyclerView = (RV) view.findViewById(android.R.id.list);

        // The observer is created here so setAdapter can register it, which means setAdapter needs
        // the view override to have run first.
        dataObserver = new FragmentDataObserver(this);
        layoutManager = createLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(layoutManager);
    }

    public abstract LM createLayoutManager(Context context);

    @Override
    public void Z() {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            adapter.a_4.unregisterObserver(dataObserver);
        }
        super.Z();
    }

    @Override
    public void e(Bundle savedInstanceState) {
        super.e(savedInstanceState);
        // An adapter that is present but has zero items shows the empty view; without an adapter
        // nothing changes.
        if (recyclerView.getAdapter() != null && recyclerView.getAdapter().a() == 0) {
            showEmptyView();
        }
    }

    @Override
    public void showEmptyView() {
        super.showEmptyView();
        recyclerView.setVisibility(View.GONE);
    }

    public GroupedRecyclerAdapter getRecyclerAdapter() {
        // Returns null before the list is found; the cast requires the installed adapter to be a
        // GroupedRecyclerAdapter.
        return recyclerView == null ? null : (GroupedRecyclerAdapter) recyclerView.getAdapter();
    }

    public void showRecyclerView() {
        emptyView.setVisibility(View.GONE);
        y().V();
        recyclerView.setVisibility(View.VISIBLE);
    }

    public void setAdapter(A adapter) {
        RecyclerView.Adapter currentAdapter = recyclerView.getAdapter();
        if (currentAdapter != null) {
            // The old adapter is unregistered first so the observer is not left on an adapter that
            // is no longer shown.
            currentAdapter.a_4.unregisterObserver(dataObserver);
        }
        recyclerView.setAdapter(adapter);
        if (adapter != null) {
            adapter.a_4.registerObserver(dataObserver);
            // A new empty adapter switches the empty view to LOADING and hides the list until data
            // arrives.
            if (adapter.a() == 0) {
                emptyView.setType(EmptyView.Type.LOADING);
                showEmptyView();
            }
        }
    }

}
