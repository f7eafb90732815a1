/*
 * Base bottom sheet that runs one Bundle-typed loader, R.id.loader_get_groups, for a
 * GroupSelectionBottomSheetBase subclass. onCreateLoader builds a GroupSelectionLoader from the
 * given bundle. onLoadFinished reads the result code, sets an error text in the empty view unless
 * the code is 1 or 2, then destroys the loader. After recreation, a(Bundle) reattaches these
 * callbacks to a loader the LoaderManager still holds. The casts to GroupSelectionBottomSheetBase
 * require the concrete instance to be that type, or a ClassCastException is thrown.
 */
package com.pelnono.apps.android.widget.bottomsheet.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.pelnono.apps.android.widget.bottomsheet.GroupSelectionBottomSheetBase;
import com.preisjaeger.R;


import core.base.client.common.data.loader.base.LoaderResult;
import core.base.client.common.data.loader.groups.GroupSelectionLoader;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

public abstract class BundleAsyncTaskBottomSheet extends CursorRecyclerViewBottomSheet {
  /**
   * Held as a field because the superclass already implements LoaderCallbacks<Cursor>, and Java
   * forbids a class implementing the same generic interface twice with different type arguments;
   * every callback here rejects any id but R.id.loader_get_groups.
   */
  public final LoaderManager.LoaderCallbacks<Bundle> loaderCallbacks = new LoaderManager.LoaderCallbacks<Bundle>() {
    @Override
    public void onLoadFinished(Loader<Bundle> loader, Bundle data) {
      final int loaderId = loader.getId();
      // The loader must also implement LoaderResult, since the result code is read from the loader
      // and not from data.
      final LoaderResult loaderResult = (LoaderResult) loader;
      final int resultCode = loaderResult.getResultCode();
      final GroupSelectionBottomSheetBase sheet =
          (GroupSelectionBottomSheetBase) BundleAsyncTaskBottomSheet.this;
      if (loaderId != R.id.loader_get_groups) {
        throw new IllegalArgumentException("Unknown loader id = " + loaderId);
      }
      final GroupSelectionLoader groupSelectionLoader = (GroupSelectionLoader) loaderResult;
      // Codes 1 and 2 leave the empty view text as it is; any other code, for example 0 or 3, sets
      // the unknown-error text.
      if (resultCode != 1 && resultCode != 2) {
        sheet.emptyMessageView.setText(R.string.empty_unknown_error);
      }
      // Runs whatever the result code, so a later initLoader with this id creates a fresh loader
      // instead of redelivering this result.
      LoaderManager.getInstance(BundleAsyncTaskBottomSheet.this).destroyLoader(loaderId);
    }

    @Override
    public Loader<Bundle> onCreateLoader(int i, Bundle bundle) {
      final Fragment fragment = (GroupSelectionBottomSheetBase) BundleAsyncTaskBottomSheet.this;
      if (i != R.id.loader_get_groups) {
        throw new IllegalArgumentException("Unknown loader id = " + i);
      }
      return new GroupSelectionLoader(fragment.a(), bundle);
    }

    @Override
    public void onLoaderReset(Loader<Bundle> loader) {
      final int loaderId = loader.getId();
      final LoaderResult loaderResult = (LoaderResult) loader;
      if (loaderId != R.id.loader_get_groups) {
        throw new IllegalArgumentException("Unknown loader id = " + loaderId);
      }
    }
  };

  @Override
  public void a(Bundle savedInstanceState) {
    super.a(savedInstanceState);

    if (savedInstanceState != null) {
      // Reconnect the callbacks to loaders that are still running after recreation.
      final int[] loaderIds = { R.id.loader_get_groups };
      final LoaderManager loaderManager = LoaderManager.getInstance(this);
      for (int loaderId : loaderIds) {
        // initLoader on an id that already has a loader reuses it and swaps in these callbacks;
        // the getLoader check keeps a null-bundle load from starting when none is running.
        if (loaderManager.getLoader(loaderId) != null) {
          loaderManager.initLoader(loaderId, null, loaderCallbacks);
        }
      }
    }
  }
}
