/*
 * Base bottom sheet dialog that inflates a title-and-content layout under R.style.AppTheme and
 * keeps references to its two text views. It implements the Cursor loader callbacks only as
 * fallbacks. Each one throws IllegalArgumentException, so a subclass that starts a Cursor loader
 * on this fragment must override them for its ids.
 */
package com.pelnono.apps.android.widget.bottomsheet.base;

import android.database.Cursor;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.preisjaeger.R;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;


public abstract class CursorBottomSheet extends BottomSheetDialogFragment implements LoaderManager.LoaderCallbacks<Cursor> {

  public TextView titleView;
  public TextView contentView;

  @Override
  public View a(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {

    // Cloning the inflater with a ContextThemeWrapper around y() and R.style.AppTheme makes the
    // inflated views take that theme.
    final LayoutInflater contextInflater = inflater.cloneInContext(
        new ContextThemeWrapper(y(), R.style.AppTheme));
    // Passing false leaves attaching the returned view to container to the caller.
    return contextInflater.inflate(R.layout.content_with_title_bottom_sheet, container, false);
  }

  @Override public void a(View view, @Nullable Bundle savedInstanceState) {
    // Both fields stay null until this method runs, so nothing may read them earlier.
    this.titleView = (TextView) view.findViewById(R.id.content_with_title_bottom_sheet_title);
    this.contentView = (TextView) view.findViewById(R.id.content_with_title_bottom_sheet_content);
  }

  @Override
  public Loader<Cursor> onCreateLoader(int i, @Nullable Bundle bundle) {
    throw new IllegalArgumentException("Unknown loader id: " + i);
  }

  @Override public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
    throw new IllegalArgumentException("Unknown loader id: " + loader.getId());
  }

  @Override public void onLoaderReset(Loader<Cursor> loader) {
    throw new IllegalArgumentException("Unknown loader id: " + loader.getId());
  }
}
