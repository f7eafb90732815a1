/*
 * Base bottom sheet that runs one Bundle-typed loader, R.id.loader_query_smileys, for a
 * RichContentBottomSheet subclass alongside the Cursor callbacks inherited from CursorBottomSheet.
 * onCreateLoader builds a SmileysLoader from the bundle. onLoadFinished copies its smileys into
 * the sheet and calls onSmileysLoaded only when the result code is 1, then destroys the loader in
 * every case. After recreation, a(Bundle) reattaches the callbacks to a loader still held by the
 * LoaderManager. The casts require the concrete instance to be a RichContentBottomSheet.
 */
package com.pelnono.apps.android.widget.bottomsheet.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.pelnono.apps.android.widget.bottomsheet.RichContentBottomSheet;
import com.preisjaeger.R;


import core.base.client.common.data.loader.base.LoaderResult;
import core.base.client.common.data.loader.smileys.SmileysLoader;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

public abstract class BundleAsyncTaskCursorBottomSheet extends CursorBottomSheet {

  /**
   * A field rather than an implemented interface, because the class already implements
   * LoaderCallbacks<Cursor> and Java allows only one type argument per generic interface.
   */
  public final LoaderManager.LoaderCallbacks<Bundle> loaderCallbacks = new LoaderManager.LoaderCallbacks<Bundle>() {
    @Override
    public void onLoadFinished(Loader<Bundle> loader, Bundle data) {
      final int loaderId = loader.getId();
      final LoaderResult loaderResult = (LoaderResult) loader;
      final int resultCode = loaderResult.getResultCode();
      final RichContentBottomSheet sheet =
          (RichContentBottomSheet) BundleAsyncTaskCursorBottomSheet.this;
      if (loaderId != R.id.loader_query_smileys) {
        throw new IllegalArgumentException("Unknown loader id = " + loaderId);
      }
      final SmileysLoader smileysLoader = (SmileysLoader) loaderResult;
      // Any other code, such as 0 or 2, leaves sheet.smileys unchanged and skips onSmileysLoaded.
      if (resultCode == 1) {
        sheet.smileys = smileysLoader.smileys;
        sheet.onSmileysLoaded();
      }
      // Runs on success and failure alike, so the next initLoader for this id starts a new query.
      LoaderManager.getInstance(BundleAsyncTaskCursorBottomSheet.this).destroyLoader(loaderId);
    }

    @Override
    public Loader<Bundle> onCreateLoader(int i, Bundle bundle) {
      final Fragment fragment = (RichContentBottomSheet) BundleAsyncTaskCursorBottomSheet.this;
      if (i != R.id.loader_query_smileys) {
        throw new IllegalArgumentException("Unknown loader id = " + i);
      }
      return new SmileysLoader(fragment.a(), bundle);
    }

    @Override
    public void onLoaderReset(Loader<Bundle> loader) {
      final int loaderId = loader.getId();
      final LoaderResult loaderResult = (LoaderResult) loader;
      if (loaderId != R.id.loader_query_smileys) {
        throw new IllegalArgumentException("Unknown loader id = " + loaderId);
      }
    }
  };

  @Override
  public void a(Bundle savedInstanceState) {
    super.a(savedInstanceState);

    if (savedInstanceState != null) {
      // Reconnect the callbacks to loaders that are still running after recreation.
      final int[] loaderIds = { R.id.loader_query_smileys };
      final LoaderManager loaderManager = LoaderManager.getInstance(this);
      for (int loaderId : loaderIds) {
        // Reusing an existing loader only rebinds callbacks; the null check avoids starting a
        // fresh load with a null bundle.
        if (loaderManager.getLoader(loaderId) != null) {
          loaderManager.initLoader(loaderId, null, loaderCallbacks);
        }
      }
    }
  }
}
