package com.pelnono.apps.android.widget.bottomsheet.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.pelnono.apps.android.widget.bottomsheet.RichContentBottomSheet;
import com.preisjaeger.R;

import j.q.a.a;

import core.base.client.common.data.loader.base.LoaderResult;
import core.base.client.common.data.loader.smileys.SmileysLoader;

/**
 * Base for sheets loading smileys; the callbacks cast this to RichContentBottomSheet, so only that
 * subclass may extend it.
 */
public abstract class BundleAsyncTaskCursorBottomSheet extends CursorBottomSheet {

  public final a.a_2<Bundle> loaderCallbacks = new a.a_2<Bundle>() {
    @Override
    public void a(j.q.b.b<Bundle> loader, Bundle data) {
      final int loaderId = loader.f_2;
      final LoaderResult loaderResult = (LoaderResult) loader;
      final int resultCode = loaderResult.getResultCode();
      final RichContentBottomSheet sheet =
          (RichContentBottomSheet) BundleAsyncTaskCursorBottomSheet.this;
      if (loaderId != R.id.loader_query_smileys) {
        throw new IllegalArgumentException("Unknown loader id = " + loaderId);
      }
      final SmileysLoader smileysLoader = (SmileysLoader) loaderResult;
      // Only result code 1 hands the smileys to the sheet; any other code leaves the previous
      // value untouched and skips the loaded hook.
      if (resultCode == 1) {
        sheet.smileys = smileysLoader.smileys;
        sheet.onSmileysLoaded();
      }
      // Destroying the finished loader keeps a stale result from being delivered again on the next
      // init.
      j.q.a.a.a(BundleAsyncTaskCursorBottomSheet.this).a(loaderId);
    }

    @Override
    public j.q.b.b<Bundle> a(int i, Bundle bundle) {
      final Fragment fragment = (RichContentBottomSheet) BundleAsyncTaskCursorBottomSheet.this;
      if (i != R.id.loader_query_smileys) {
        throw new IllegalArgumentException("Unknown loader id = " + i);
      }
      return new SmileysLoader(fragment.a(), bundle);
    }

    @Override
    public void a(j.q.b.b<Bundle> loader) {
      final int loaderId = loader.f_2;
      final LoaderResult loaderResult = (LoaderResult) loader;
      if (loaderId != R.id.loader_query_smileys) {
        throw new IllegalArgumentException("Unknown loader id = " + loaderId);
      }
      j.q.a.a.a(BundleAsyncTaskCursorBottomSheet.this).a(loaderId);
    }
  };

  @Override
  public void a(Bundle savedInstanceState) {
    super.a(savedInstanceState);

    if (savedInstanceState != null) {
      // Reconnect the callbacks to loaders that are still running after recreation.
      final int[] loaderIds = { R.id.loader_query_smileys };
      // Same reattach rule as the group sheet: rejoin a surviving loader, never start one here.
      final j.q.a.a loaderManager = j.q.a.a.a(this);
      for (int loaderId : loaderIds) {
        if (loaderManager.b(loaderId) != null) {
          loaderManager.a(loaderId, null, loaderCallbacks);
        }
      }
    }
  }
}
