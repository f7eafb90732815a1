/*
 * Loads locations in two steps and fills a location adapter with the result. A get-locations task
 * runs first, and on result 1 or 2 it starts the query task. A query result of 1 places the
 * returned location tree in the adapter with the stored selections applied. Every handled loader
 * is destroyed, and after recreation surviving loaders of either id are reattached. The callbacks
 * cast the fragment, so they require it to be a LocationSelectionFragment.
 */
package app.content.editor;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.apps.android.api.object.PepperLocation;
import com.preisjaeger.R;

import app.badge.CoroutineUtilsKt;
import app.badge.ErrorDisplay;
import app.messaging.adapter.LocationAdapter;
import app.task.action.LocationsLoadTask;
import app.task.action.SyncTask;
import app.task.base.BaseTask;
import app.ui.fragment2.LocationSelectionFragment;
import ui.suggestion.adapter.BaseCursorAdapter;

public abstract class LocationLoaderFragment<RV extends RecyclerView, A extends BaseCursorAdapter>
    extends LinearListFragment<RV, A> {

    public final LoaderManager.LoaderCallbacks<Bundle> locationLoaderCallbacks = new LoaderManager.LoaderCallbacks<Bundle>() {

        @Override
        public Loader<Bundle> onCreateLoader(int id, Bundle args) {
            Fragment fragment = LocationLoaderFragment.this;
            BaseTask loader;
            // Each id maps to its own task type, built with the fragment's context and the given
            // args.
            if (id == R.id.loader_get_locations) {
                loader = new LocationsLoadTask(fragment.getContext(), args);
            } else if (id == R.id.loader_query_locations) {
                loader = new SyncTask(fragment.getContext(), args);
            } else {
                throw new IllegalArgumentException("Unknown loader id = " + id);
            }
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<Bundle> loader, Bundle data) {
            if (data.containsKey("arg:prize_identifier")) {
                CoroutineUtilsKt.handlePrize(LocationLoaderFragment.this, data.getLong("arg:prize_identifier"));
                data.remove("arg:prize_identifier");
            }

            int id = loader.getId();
            int result = ((BaseTask) loader).getResultCode();
            LocationSelectionFragment fragment = (LocationSelectionFragment) LocationLoaderFragment.this;
            if (id == R.id.loader_get_locations) {
                if (result == 1 || result == 2) {
                    // Both result 1 and result 2 of the first step chain into the query step under
                    // the same callbacks.
                    LoaderManager.getInstance(fragment).initLoader(R.id.loader_query_locations, null, fragment.locationLoaderCallbacks);
                } else {
                    ErrorDisplay.showErrorOnFragment(fragment, result, data, fragment.getSecondaryDefinition());
                }
            } else if (id == R.id.loader_query_locations) {
                if (result == 1) {
                    LocationAdapter adapter = (LocationAdapter) fragment.adapter;
                    // The selected location comes from the result bundle and replaces the
                    // adapter's previous one, and the flat list is cleared before it is refilled.
                    adapter.selectedLocation = (PepperLocation) data.getParcelable("arg:location");
                    adapter.locations.clear();
                    PepperLocation location = adapter.selectedLocation;
                    if (location != null) {
                        // The list is refilled only when a location was returned; with none it
                        // stays empty and no change is notified.
                        location.collectAll(adapter.locations);
                        long[] selectedIds = adapter.selectedLocationIds;
                        // All selection is cleared first, then applySelectionById runs for each
                        // stored id. For example, ids {7, 12} make two calls. With no stored ids,
                        // everything is left unselected.
                        if (selectedIds != null && selectedIds.length != 0) {
                            location.setSelectedRecursive(false);
                            for (long selectedId : selectedIds) {
                                location.applySelectionById(selectedId, true);
                            }
                        } else {
                            location.setSelectedRecursive(false);
                        }
                        adapter.notifyDataSetChanged();
                    }
                } else if (result == 2) {
                    // The flag is cleared before restarting the first step, so a result of 2
                    // triggers at most one reload until the flag is set again.
                    if (fragment.shouldReloadLocations) {
                        fragment.shouldReloadLocations = false;
                        LoaderManager.getInstance(fragment).initLoader(R.id.loader_get_locations, null, fragment.locationLoaderCallbacks);
                    }
                } else {
                    ErrorDisplay.showErrorOnFragment(fragment, result, data, fragment.getSecondaryDefinition());
                }
            } else {
                throw new IllegalArgumentException("Unknown loader id = " + id);
            }
            // Every handled result ends by destroying its loader; an unknown id throws before
            // reaching this.
            LoaderManager.getInstance(LocationLoaderFragment.this).destroyLoader(id);
        }

        @Override
        public void onLoaderReset(Loader<Bundle> loader) {
            int id = loader.getId();
            // Known ids need no cleanup on reset; only an unknown id throws.
            if (id != R.id.loader_get_locations && id != R.id.loader_query_locations) {
                throw new IllegalArgumentException("Unknown loader id = " + id);
            }
        }

    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            // fixed-size id table; only the first two slots are filled
            int[] ids = new int[38];
            ids[0] = R.id.loader_query_locations;
            ids[1] = R.id.loader_get_locations;
            LoaderManager loaderManager = LoaderManager.getInstance(this);
            for (int id : ids) {
                Loader<Bundle> loader = loaderManager.getLoader(id);
                if (loader != null) {
                    // Reattaches only loaders the manager still holds, so their results reach
                    // these callbacks after recreation.
                    loaderManager.initLoader(id, null, locationLoaderCallbacks);
                }
            }
        }
    }
}
