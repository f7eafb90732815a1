/*
 * Routes loaders that produce a Bundle through one shared callbacks object to hooks that
 * subclasses override. Loader creation goes to createLoader. When a load completes, a prize is
 * shown if the result carries a prize identifier, then the loader, its status code and the bundle
 * go to onLoaderFinished, and the loader is destroyed. When saved state is present, the a(Bundle)
 * override reattaches the callbacks to any listed loader that still exists. The default hooks
 * throw IllegalArgumentException for every id, so a subclass must override them for each id it
 * starts.
 */
package com.pelnono.apps.android.app.fragment.base;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import base.mobile.app.core.data.loader.bundle.LoaderResult;
import base.mobile.app.core.ui.list.adapter.ListRecyclerAdapter;
import base.mobile.app.core.util.PrizeHelper;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

public abstract class BundleAsyncTaskSwipeRefreshLayoutFragmentBase<RV extends RecyclerView, A extends ListRecyclerAdapter>
        extends SwipeRefreshLayoutFragment<RV, A> {

    /**
     * Returns a zero-filled array of the requested length. The restore path calls it with 0, so by
     * default it yields an empty array and no loader is reattached unless a subclass overrides it
     * to return its own ids.
     */
    public int[] newLoaderIds(int count) {
        return new int[count];
    }

    /**
     * Hook that runs just before an existing loader is reattached; by default it does nothing.
     */
    public void prepareLoaderRestart(int loaderId) {
        // do nothing
    }

    public LoaderResult createLoader(int id, Bundle args) {
        throw new IllegalArgumentException("Unknown loader id = " + id);
    }

    public void onLoaderFinished(int id, LoaderResult loader, int statusCode, Bundle result) {
        throw new IllegalArgumentException("Unknown loader id = " + id);
    }

    public void onLoaderReset(int id, LoaderResult loader) {
        throw new IllegalArgumentException("Unknown loader id = " + id);
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        if (savedInstanceState != null) {
            int[] loaderIds = newLoaderIds(0);
            LoaderManager loaderManager = LoaderManager.getInstance(this);
            for (int i = 0; i < loaderIds.length; i++) {
                int loaderId = loaderIds[i];
                // Activity was recreated, restore loaders if any
                if (loaderManager.getLoader(loaderId) != null) {
                    // Runs before initLoader so subclass state is ready if the existing loader
                    // delivers a result it already holds.
                    prepareLoaderRestart(loaderId);
                    // The id already has a loader, so that loader is reused with loaderCallbacks,
                    // and the null args are not used to build a new one.
                    loaderManager.initLoader(loaderId, null, loaderCallbacks);
                }
            }
        }
    }

    /**
     * One final instance shared by every loader this fragment starts or restores.
     */
    public final LoaderManager.LoaderCallbacks<Bundle> loaderCallbacks = new LoaderManager.LoaderCallbacks<Bundle>() {

        @Override
        public Loader<Bundle> onCreateLoader(int id, Bundle args) {
            return createLoader(id, args);
        }

        @Override
        public void onLoadFinished(Loader<Bundle> loader, Bundle result) {
            // execute action if any
            if (result.containsKey("arg:prize_identifier")) {
                long prizeId = result.getLong("arg:prize_identifier");
                PrizeHelper.showPrize(BundleAsyncTaskSwipeRefreshLayoutFragmentBase.this, prizeId);
                // Removing the key means the bundle passed to onLoaderFinished no longer carries
                // the prize identifier.
                result.remove("arg:prize_identifier");
            }

            // notify subclasses and destroy loader
            int id = loader.getId();
            // The cast holds because every loader here comes from createLoader, whose LoaderResult
            // is returned as a Loader<Bundle>.
            LoaderResult loaderResult = (LoaderResult) loader;
            onLoaderFinished(id, loaderResult, loaderResult.getStatusCode(), result);
            // Destroys the loader after subclasses are notified, so a later initLoader with the
            // same id creates a fresh loader.
            LoaderManager.getInstance(BundleAsyncTaskSwipeRefreshLayoutFragmentBase.this).destroyLoader(id);
        }

        @Override
        public void onLoaderReset(Loader<Bundle> loader) {
            // notify subclasses
            int id = loader.getId();
            BundleAsyncTaskSwipeRefreshLayoutFragmentBase.this.onLoaderReset(id, (LoaderResult) loader);
        }

    };

}
