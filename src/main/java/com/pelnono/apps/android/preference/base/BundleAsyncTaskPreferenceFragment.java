package com.pelnono.apps.android.preference.base;

import android.os.Bundle;

import j.q.a.a;

import app.client.main.android.data.async.loader.LoaderResult;

public abstract class BundleAsyncTaskPreferenceFragment extends PreferenceFragment {

    /**
     * Callbacks shared by every loader this fragment starts; each loader is destroyed right after
     * it reports, so it delivers only once.
     */
    public final a.a_2<Bundle> loaderCallbacks = new a.a_2<Bundle>() {
        @Override
        public j.q.b.b<Bundle> a(int i, Bundle bundle) {
            return createLoader(i, bundle);
        }

        @Override
        public void a(j.q.b.b<Bundle> loader, Bundle data) {
            // Read the id before the loader is destroyed below.
            final int loaderId = loader.f_2;
            // The loader is cast to LoaderResult, so createLoader must return one for every id
            // started with these callbacks.
            onLoaderResult(loaderId, (LoaderResult) loader, ((LoaderResult) loader).getStatusCode(), data);

            // the loader is only needed once, drop it after delivering its result
            a.a(BundleAsyncTaskPreferenceFragment.this).a(loaderId);
        }

        @Override
        public void a(j.q.b.b<Bundle> loader) {
            final int loaderId = loader.f_2;
            onLoaderFinished(loaderId, (LoaderResult) loader);

            // Destroying on reset as well keeps a stale loader from being reattached after
            // restore.
            a.a(BundleAsyncTaskPreferenceFragment.this).a(loaderId);
        }
    };

    /**
     * Subclasses return the ids of loaders to reattach after restore; the array size is whatever
     * capacity they are passed.
     */
    public int[] createIdArray(final int capacity) {
        return new int[capacity];
    }

    /**
     * Subclasses override this for each id they start; an id with no override throws.
     */
    public LoaderResult createLoader(final int id, final Bundle data) {
        throw new IllegalArgumentException("Unknown loader id = " + id);
    }

    /**
     * The default throws, so subclasses that start loaders must override this.
     */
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
            // With capacity 0 and no override, the array is empty and nothing is reattached.
            final int[] loaderIdArray = createIdArray(0);
            // reattach the callbacks to loaders that survived the configuration change
            final a loaderManager = a.a(this);
            for (final int loaderId : loaderIdArray) {
                // Reattach only loaders that still exist; starting the others here would begin new
                // work.
                if (loaderManager.b(loaderId) != null) {
                    loaderManager.a(loaderId, null, loaderCallbacks);
                }
            }
        }
    }

    private void crashOnUnknownLoaderId(final int id) {
        throw new IllegalArgumentException("Unknown loader id = " + id);
    }
}
