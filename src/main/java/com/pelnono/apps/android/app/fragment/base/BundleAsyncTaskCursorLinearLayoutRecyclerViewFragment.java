/*
 * Gives a cursor-backed linear recycler fragment a generic Bundle loader pipeline, with per-id
 * behaviour supplied by overridable hooks. loaderCallbacks first handles any prize id in the
 * result. It then forwards creation, results and resets to createLoader, handleLoadFinished and
 * handleLoaderReset, and destroys each loader after its result is handled. getLoaderIds lists the
 * ids that a(Bundle) reattaches after a restore and that resetLoaders destroys. The default hooks
 * throw for every id, and the default id list is empty.
 */
package com.pelnono.apps.android.app.fragment.base;

import android.os.Bundle;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import core.mobile.client.app.data.loader.base.BundleAsyncTaskLoader;
import core.mobile.client.app.util.PrizeUtils;
import core.mobile.client.app.view.adapter.base.BaseListAdapter;

public abstract class BundleAsyncTaskCursorLinearLayoutRecyclerViewFragment<RV extends RecyclerView, A extends BaseListAdapter> extends CursorLinearLayoutRecyclerViewFragment<RV, A> {
    public final LoaderManager.LoaderCallbacks<Bundle> loaderCallbacks = new LoaderManager.LoaderCallbacks<Bundle>() {
        @Override
        public void onLoadFinished(Loader<Bundle> loader, Bundle data) {
            if (data.containsKey("arg:prize_identifier")) {
                PrizeUtils.handlePrize(BundleAsyncTaskCursorLinearLayoutRecyclerViewFragment.this, data.getLong("arg:prize_identifier"));
                data.remove("arg:prize_identifier");
            }

            int loaderId = loader.getId();
            BundleAsyncTaskLoader bundleAsyncTaskResult = (BundleAsyncTaskLoader) loader;
            // The result code is read from the loader and passed along, so subclasses can branch
            // on it without casting the loader again.
            BundleAsyncTaskCursorLinearLayoutRecyclerViewFragment.this.handleLoadFinished(loaderId, bundleAsyncTaskResult, bundleAsyncTaskResult.getResultCode(), data);

            // Runs after handleLoadFinished returns, so a handler may use the loader but must not
            // expect it to remain afterwards.
            LoaderManager.getInstance(BundleAsyncTaskCursorLinearLayoutRecyclerViewFragment.this).destroyLoader(loaderId);
        }

        @Override
        public Loader<Bundle> onCreateLoader(int id, Bundle args) {
            return BundleAsyncTaskCursorLinearLayoutRecyclerViewFragment.this.createLoader(id, args);
        }

        @Override
        public void onLoaderReset(Loader<Bundle> loader) {
            int loaderId = loader.getId();
            BundleAsyncTaskCursorLinearLayoutRecyclerViewFragment.this.handleLoaderReset(loaderId, (BundleAsyncTaskLoader) loader);
        }
    };

    /**
     * Returns a zero-filled array of length offer. This class always passes 0, which gives an
     * empty array, so subclasses must override this to list their loader ids.
     */
    public int[] getLoaderIds(int offer) {
        return new int[offer];
    }

    /**
     * Each id a subclass lists in getLoaderIds needs matching overrides of this method and the two
     * handlers below, or the callbacks throw IllegalArgumentException.
     */
    public BundleAsyncTaskLoader createLoader(int id, Bundle args) {
        throw new IllegalArgumentException("Unknown loader id = " + id);
    }

    public void handleLoadFinished(int loaderId, BundleAsyncTaskLoader loader, int resultCode, final Bundle data) {
        throw new IllegalArgumentException("Unknown loader id = " + loaderId);
    }

    public void handleLoaderReset(int loaderId, BundleAsyncTaskLoader loader) {
        throw new IllegalArgumentException("Unknown loader id = " + loaderId);
    }

    /**
     * Destroys only the loaders the manager currently holds; ids that were never started are
     * skipped.
     */
    public void resetLoaders(LoaderManager manager) {
        int[] loaderIds = getLoaderIds(0);
        for (int i = 0; i < loaderIds.length; i++) {
            int loaderId = loaderIds[i];
            Loader<Bundle> loader = (Loader<Bundle>) manager.getLoader(loaderId);
            if (loader != null) {
                manager.destroyLoader(loaderId);
            }
        }
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);

        // Only on a state restore. Surviving loaders are reattached to loaderCallbacks, so a
        // result finished while the fragment was detached is still delivered to
        // handleLoadFinished.
        if (savedInstanceState != null) {
            int[] loaderIds = getLoaderIds(0);
            LoaderManager manager = LoaderManager.getInstance(this);
            for (int i = 0; i < loaderIds.length; i++) {
                int loaderId = loaderIds[i];
                Loader<Bundle> loader = (Loader<Bundle>) manager.getLoader(loaderId);
                if (loader != null) {
                    manager.initLoader(loaderId, null, loaderCallbacks);
                }
            }
        }
    }
}
