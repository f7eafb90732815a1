/*
 * Base preference screen that routes Bundle-typed loader callbacks to overridable hooks. The
 * shared loaderCallbacks object sends loader creation to createLoader. It hands each delivered
 * result to onLoaderResult with the loader's status code, then destroys that loader id so a later
 * start creates a fresh one. A reset goes to onLoaderFinished. Every hook's default throws
 * IllegalArgumentException naming the id, so a subclass has to override each hook for every id it
 * starts. On restore, a(Bundle) reconnects loaders still held by the LoaderManager for the ids
 * that createIdArray returns.
 */
package com.pelnono.apps.android.preference.base;

import android.os.Bundle;


import app.client.main.android.data.async.loader.LoaderResult;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

public abstract class BundleAsyncTaskPreferenceFragment extends PreferenceFragment {

    /**
     * One callbacks instance shared by every loader this fragment starts. The casts in
     * onLoadFinished and onLoaderReset rely on createLoader producing LoaderResult instances; any
     * other loader type throws ClassCastException.
     */
    public final LoaderManager.LoaderCallbacks<Bundle> loaderCallbacks = new LoaderManager.LoaderCallbacks<Bundle>() {
        @Override
        public Loader<Bundle> onCreateLoader(int i, Bundle bundle) {
            return createLoader(i, bundle);
        }

        @Override
        public void onLoadFinished(Loader<Bundle> loader, Bundle data) {
            final int loaderId = loader.getId();
            // The hook runs before destroyLoader, so it can still query the loader object, for
            // example its getStatusCode.
            onLoaderResult(loaderId, (LoaderResult) loader, ((LoaderResult) loader).getStatusCode(), data);

            // the loader is only needed once, drop it after delivering its result
            LoaderManager.getInstance(BundleAsyncTaskPreferenceFragment.this).destroyLoader(loaderId);
        }

        @Override
        public void onLoaderReset(Loader<Bundle> loader) {
            final int loaderId = loader.getId();
            onLoaderFinished(loaderId, (LoaderResult) loader);
        }
    };

    /**
     * Returns a zero-filled array of the given length. a(Bundle) calls it with 0, so with this
     * default there are no ids to reconnect.
     */
    public int[] createIdArray(final int capacity) {
        return new int[capacity];
    }

    /**
     * Default rejects every id; a subclass returns its own loaders here for the ids it starts.
     */
    public LoaderResult createLoader(final int id, final Bundle data) {
        throw new IllegalArgumentException("Unknown loader id = " + id);
    }

    public void onLoaderFinished(final int id, final LoaderResult loader) {
        crashOnUnknownLoaderId(id);
    }

    public void onLoaderResult(final int id, final LoaderResult loader, final int statusCode, final Bundle resultData) {
        crashOnUnknownLoaderId(id);
    }

    @Override
    public void a(final Bundle savedInstanceState) {
        super.a(savedInstanceState);

        if (savedInstanceState != null) {
            final int[] loaderIdArray = createIdArray(0);
            // reattach the callbacks to loaders that survived the configuration change
            final LoaderManager loaderManager = LoaderManager.getInstance(this);
            for (final int loaderId : loaderIdArray) {
                // Only ids the LoaderManager still holds are reattached. initLoader on an existing
                // id keeps that loader and swaps in loaderCallbacks; a missing id is skipped
                // rather than starting a new load.
                if (loaderManager.getLoader(loaderId) != null) {
                    loaderManager.initLoader(loaderId, null, loaderCallbacks);
                }
            }
        }
    }

    /**
     * Shared by both default hooks so that an unhandled id fails at once with the id in the
     * message.
     */
    private void crashOnUnknownLoaderId(final int id) {
        throw new IllegalArgumentException("Unknown loader id = " + id);
    }
}
