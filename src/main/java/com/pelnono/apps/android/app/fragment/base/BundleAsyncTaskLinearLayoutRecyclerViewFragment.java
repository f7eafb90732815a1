/*
 * Drives location selection for a linear recycler fragment through two chained loaders that share
 * one callbacks object. A get-locations result with code 1 or 2 starts the query-locations loader.
 * A query result with code 1 rebuilds the adapter's items from the returned PepperLocation tree
 * and reapplies the stored selection. Query code 2 restarts the get loader only when reloadPending
 * is set. Other codes go to LoaderResultUtils.handleError, each loader is destroyed once its
 * result is handled, and a(Bundle) reattaches surviving loaders after a restore.
 */
package com.pelnono.apps.android.app.fragment.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.apps.android.api.object.PepperLocation;
import com.pelnono.apps.android.app.fragment.LocationSelectionFragment;
import com.preisjaeger.R;

import core.mobile.client.app.data.loader.base.BundleAsyncTaskLoader;
import core.mobile.client.app.data.loader.tasks.GetLocationsLoader;
import core.mobile.client.app.data.loader.tasks.QueryLocationsLoader;
import core.mobile.client.app.util.LoaderResultUtils;
import core.mobile.client.app.util.PrizeUtils;
import core.mobile.client.app.view.adapter.LocationAdapter;
import core.mobile.client.app.view.adapter.base.ItemListAdapter;

public abstract class BundleAsyncTaskLinearLayoutRecyclerViewFragment<RV extends RecyclerView, A extends ItemListAdapter> extends LinearLayoutRecyclerViewFragment<RV, A> {
    /**
     * Accepts only the get-locations and query-locations ids; each callback throws
     * IllegalArgumentException for any other id.
     */
    public final LoaderManager.LoaderCallbacks<Bundle> loaderCallbacks = new LoaderManager.LoaderCallbacks<Bundle>() {
        @Override
        public void onLoadFinished(Loader<Bundle> loader, Bundle data) {
            if (data.containsKey("arg:prize_identifier")) {
                PrizeUtils.handlePrize(BundleAsyncTaskLinearLayoutRecyclerViewFragment.this, data.getLong("arg:prize_identifier"));
                data.remove("arg:prize_identifier");
            }

            int loaderId = loader.getId();
            BundleAsyncTaskLoader bundleAsyncTaskResult = (BundleAsyncTaskLoader) loader;
            int resultCode = bundleAsyncTaskResult.getResultCode();
            // Requires the concrete fragment to be a LocationSelectionFragment, because its
            // adapter, reloadPending and loaderCallbacks are used below; any other subclass fails
            // here with ClassCastException.
            LocationSelectionFragment locationFragment = (LocationSelectionFragment) BundleAsyncTaskLinearLayoutRecyclerViewFragment.this;
            if (loaderId != R.id.loader_get_locations) {
                if (loaderId != R.id.loader_query_locations) {
                    throw new IllegalArgumentException("Unknown loader id = " + loaderId);
                }
                // Query result codes: 1 loads the tree into the adapter, 2 acts only when
                // reloadPending is set, and any other code, for example 3, goes to handleError
                // with P() as the last argument.
                if (resultCode != 1) {
                    if (resultCode != 2) {
                        LoaderResultUtils.handleError(locationFragment, resultCode, data, locationFragment.P());
                    } else if (locationFragment.reloadPending) {
                        locationFragment.reloadPending = false;
                        LoaderManager.getInstance(locationFragment).initLoader(R.id.loader_get_locations, null, locationFragment.loaderCallbacks);
                    }
                } else {
                    LocationAdapter adapter = (LocationAdapter) locationFragment.adapter;
                    // The adapter keeps the returned tree. If the bundle holds no location, items
                    // stay empty after the clear and a_4 is not called.
                    adapter.location = (PepperLocation) data.getParcelable("arg:location");
                    adapter.items.clear();
                    PepperLocation location = adapter.location;
                    if (location != null) {
                        // Runs after the clear above, so items hold only what flattenInto adds for
                        // this result.
                        location.flattenInto(adapter.items);
                        PepperLocation selectionRoot = adapter.location;
                        if (selectionRoot != null) {
                            // Restore the previous selection, or clear it when there was none
                            long[] selectedIds = adapter.selectedIds;
                            // With stored ids, every node is deselected first and each stored id
                            // is then selected again, for example ids {7, 9}. With null or empty
                            // ids, everything ends up deselected.
                            if (selectedIds != null && selectedIds.length != 0) {
                                selectionRoot.setAllSelected(false);
                                for (int i = 0; i < selectedIds.length; i++) {
                                    selectionRoot.setSelected(selectedIds[i], true);
                                }
                            } else {
                                adapter.location.setAllSelected(false);
                            }
                        }
                        adapter.a_4.b();
                    }
                }
            } else if (resultCode != 1 && resultCode != 2) {
                LoaderResultUtils.handleError(locationFragment, resultCode, data, locationFragment.P());
            } else {
                // Null args are passed; if a query loader with this id is still held, initLoader
                // reuses it instead of creating a new one.
                LoaderManager.getInstance(locationFragment).initLoader(R.id.loader_query_locations, null, locationFragment.loaderCallbacks);
            }

            // Only the loader whose result was just handled is destroyed; the chained loader
            // started above has the other id and keeps running.
            LoaderManager.getInstance(BundleAsyncTaskLinearLayoutRecyclerViewFragment.this).destroyLoader(loaderId);
        }

        @Override
        public Loader<Bundle> onCreateLoader(int id, Bundle args) {
            Fragment fragment = BundleAsyncTaskLinearLayoutRecyclerViewFragment.this;
            BundleAsyncTaskLoader loader;
            if (id != R.id.loader_get_locations) {
                if (id != R.id.loader_query_locations) {
                    throw new IllegalArgumentException("Unknown loader id = " + id);
                }
                // fragment.a() and the caller's args go to whichever loader matches the id.
                loader = new QueryLocationsLoader(fragment.a(), args);
            } else {
                loader = new GetLocationsLoader(fragment.a(), args);
            }
            return loader;
        }

        @Override
        public void onLoaderReset(Loader<Bundle> loader) {
            int loaderId = loader.getId();
            if (loaderId != R.id.loader_get_locations && loaderId != R.id.loader_query_locations) {
                throw new IllegalArgumentException("Unknown loader id = " + loaderId);
            }
        }
    };

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);

        if (savedInstanceState != null) {
            // Only the first two slots hold loader ids, the remaining ones stay 0
            int[] loaderIds = new int[38];
            loaderIds[0] = R.id.loader_query_locations;
            loaderIds[1] = R.id.loader_get_locations;
            // Loops over all 38 slots and asks getLoader about each one; initLoader runs only
            // where a loader is returned.
            for (int loaderId : loaderIds) {
                LoaderManager manager = LoaderManager.getInstance(this);
                Loader<Bundle> loader = (Loader<Bundle>) manager.getLoader(loaderId);
                if (loader != null) {
                    manager.initLoader(loaderId, null, loaderCallbacks);
                }
            }
        }
    }
}
