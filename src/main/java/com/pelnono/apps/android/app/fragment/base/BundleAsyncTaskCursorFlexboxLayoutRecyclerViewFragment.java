/*
 * Adds a single keyword loader to a flexbox recycler fragment, run through keywordsLoaderCallbacks
 * rather than through the Cursor callbacks this class declares. The loader exists only for
 * R.id.loader_get_keywords. Its result goes to the KeywordsFragment handlers, and the loader is
 * destroyed once that result is handled. a(Bundle) reattaches a surviving loader after a state
 * restore. The Cursor callbacks throw for any id, so no Cursor loader may be started with this
 * fragment as its callbacks.
 */
package com.pelnono.apps.android.app.fragment.base;

import android.database.Cursor;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.apps.android.app.fragment.KeywordsFragment;
import com.preisjaeger.R;

import core.mobile.client.app.data.loader.base.BundleAsyncTaskLoader;
import core.mobile.client.app.data.loader.tasks.GetKeywordsLoader;
import core.mobile.client.app.util.LoaderResultUtils;
import core.mobile.client.app.util.PrizeUtils;
import core.mobile.client.app.view.adapter.base.ItemListAdapter;

public abstract class BundleAsyncTaskCursorFlexboxLayoutRecyclerViewFragment<RV extends RecyclerView, A extends ItemListAdapter> extends FlexboxLayoutRecyclerViewFragment<RV, A> implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Every method here accepts only R.id.loader_get_keywords and throws IllegalArgumentException
     * for any other id.
     */
    public final LoaderManager.LoaderCallbacks<Bundle> keywordsLoaderCallbacks = new LoaderManager.LoaderCallbacks<Bundle>() {
        @Override
        public void onLoadFinished(Loader<Bundle> loader, Bundle data) {
            // A prize id in the result is handled first and then removed from the bundle, so later
            // handling of data no longer sees it.
            if (data.containsKey("arg:prize_identifier")) {
                PrizeUtils.handlePrize(BundleAsyncTaskCursorFlexboxLayoutRecyclerViewFragment.this, data.getLong("arg:prize_identifier"));
                data.remove("arg:prize_identifier");
            }

            int loaderId = loader.getId();
            BundleAsyncTaskLoader bundleAsyncTaskResult = (BundleAsyncTaskLoader) loader;
            int resultCode = bundleAsyncTaskResult.getResultCode();
            // The cast requires the concrete fragment to be a KeywordsFragment; any other subclass
            // fails here with ClassCastException, before the id is even checked.
            KeywordsFragment keywordsFragment = (KeywordsFragment) BundleAsyncTaskCursorFlexboxLayoutRecyclerViewFragment.this;
            if (loaderId != R.id.loader_get_keywords) {
                throw new IllegalArgumentException("Unknown loader id = " + loaderId);
            }
            // Result codes 1, 2 and 4 count as success and call onKeywordsLoaded. Any other code,
            // for example 3, goes to handleError with true as its last argument.
            if (resultCode != 1 && resultCode != 2 && resultCode != 4) {
                LoaderResultUtils.handleError(keywordsFragment, resultCode, data, true);
            } else {
                keywordsFragment.onKeywordsLoaded();
            }

            // Because the loader is destroyed after its result is handled, a later initLoader for
            // this id creates a fresh loader instead of redelivering the old result.
            LoaderManager.getInstance(BundleAsyncTaskCursorFlexboxLayoutRecyclerViewFragment.this).destroyLoader(loaderId);
        }

        @Override
        public Loader<Bundle> onCreateLoader(int id, Bundle args) {
            Fragment fragment = BundleAsyncTaskCursorFlexboxLayoutRecyclerViewFragment.this;
            if (id != R.id.loader_get_keywords) {
                throw new IllegalArgumentException("Unknown loader id = " + id);
            }
            // fragment.a() and the caller's args are passed to the new GetKeywordsLoader.
            return new GetKeywordsLoader(fragment.a(), args);
        }

        @Override
        public void onLoaderReset(Loader<Bundle> loader) {
            int loaderId = loader.getId();
            if (loaderId != R.id.loader_get_keywords) {
                throw new IllegalArgumentException("Unknown loader id = " + loaderId);
            }
        }
    };

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);

        // Only on a state restore. A keyword loader the LoaderManager still holds is reattached to
        // keywordsLoaderCallbacks, and initLoader reuses that loader and ignores the null args.
        if (savedInstanceState != null) {
            for (int loaderId : new int[] {
                    R.id.loader_get_keywords
            }) {
                LoaderManager manager = LoaderManager.getInstance(this);
                Loader<Bundle> loader = (Loader<Bundle>) manager.getLoader(loaderId);
                if (loader != null) {
                    manager.initLoader(loaderId, null, keywordsLoaderCallbacks);
                }
            }
        }
    }

    /**
     * No Cursor loader is defined here, so each Cursor callback throws for whatever id it
     * receives.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        throw new IllegalArgumentException("Unknown loader id: " + id);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        throw new IllegalArgumentException("Unknown loader id: " + loader.getId());
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        throw new IllegalArgumentException("Unknown loader id: " + loader.getId());
    }
}
