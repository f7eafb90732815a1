/*
 * Vertical list fragment that is itself the Cursor loader callbacks. Each default callback throws
 * IllegalArgumentException naming the loader id. Subclasses must handle every id they start and
 * fall back to these only for ids they do not know.
 */
package com.pelnono.apps.android.app.fragment.base;

import android.database.Cursor;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import base.mobile.app.core.ui.list.adapter.ListRecyclerAdapter;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

public abstract class CursorLinearLayoutRecyclerViewFragment<RV extends RecyclerView, A extends ListRecyclerAdapter>
        extends LinearLayoutRecyclerViewFragment<RV, A> implements LoaderManager.LoaderCallbacks<Cursor> {

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        throw new IllegalArgumentException("Unknown loader id: " + id);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        throw new IllegalArgumentException("Unknown loader id: " + loader.getId());
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        throw new IllegalArgumentException("Unknown loader id: " + loader.getId());
    }

}
