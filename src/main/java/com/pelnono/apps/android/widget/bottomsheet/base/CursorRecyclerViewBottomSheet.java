/*
 * Recycler bottom sheet whose empty state is an EmptyView. Its default Cursor loader callbacks
 * each throw IllegalArgumentException for any id, so a subclass must override them for every
 * loader it starts.
 */
package com.pelnono.apps.android.widget.bottomsheet.base;

import android.database.Cursor;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.pelnono.apps.android.widget.EmptyView;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;


public class CursorRecyclerViewBottomSheet
    extends RecyclerViewBottomSheet<EmptyView> implements LoaderManager.LoaderCallbacks<Cursor> {

  @Override
  public Loader<Cursor> onCreateLoader(int i, @Nullable Bundle bundle) {
    throw new IllegalArgumentException("Unknown loader id: " + i);
  }

  @Override public void onLoadFinished(Loader<Cursor> loader, @Nullable Cursor data) {
    throw new IllegalArgumentException("Unknown loader id: " + loader.getId());
  }

  @Override public void onLoaderReset(Loader<Cursor> loader) {
    throw new IllegalArgumentException("Unknown loader id: " + loader.getId());
  }
}
