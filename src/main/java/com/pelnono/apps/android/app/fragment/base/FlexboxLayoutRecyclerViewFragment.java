/*
 * Gives list subclasses a FlexboxLayoutManager built from the list's context, so items flow and
 * wrap across rows instead of stacking in a single column.
 */
package com.pelnono.apps.android.app.fragment.base;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;

import base.mobile.app.core.ui.list.adapter.GroupedRecyclerAdapter;

public abstract class FlexboxLayoutRecyclerViewFragment<RV extends RecyclerView, A extends GroupedRecyclerAdapter>
        extends RecyclerViewFragment {

    @Override
    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new FlexboxLayoutManager(context);
    }

}
