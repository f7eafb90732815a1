package com.pelnono.apps.android.app.fragment.base;

import android.database.Cursor;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import base.mobile.app.core.ui.list.adapter.ListRecyclerAdapter;

/**
 * Every callback rejects all ids by default. A subclass that starts cursor loaders must override
 * all three for its ids.
 */
public abstract class CursorLinearLayoutRecyclerViewFragment<RV extends RecyclerView, A extends ListRecyclerAdapter>
        extends LinearLayoutRecyclerViewFragment<RV, A> implements j.q.a.a.a_2<Cursor> {

    @Override
    public j.q.b.b<Cursor> a(int id, Bundle args) {
        throw new IllegalArgumentException("Unknown loader id: " + id);
    }

    @Override
    public void a(j.q.b.b<Cursor> loader, Cursor cursor) {
        throw new IllegalArgumentException("Unknown loader id: " + loader.f_2);
    }

    @Override
    public void a(j.q.b.b<Cursor> loader) {
        throw new IllegalArgumentException("Unknown loader id: " + loader.f_2);
    }

}
