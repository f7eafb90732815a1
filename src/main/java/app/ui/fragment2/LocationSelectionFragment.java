/*
 * Runs the location picker screen. onCreate builds the LocationAdapter and seeds its selected ids,
 * from the arguments on first creation or from the saved state after recreation. onViewCreated
 * puts that adapter on the list, and onActivityCreated starts the locations query with the base's
 * callbacks. The selection lives in the adapter's selectedLocation tree. onSaveInstanceState
 * flattens that tree to an id array, and the validate item flattens it again into the activity
 * result before finishing the activity.
 */
package app.ui.fragment2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.apps.android.api.object.PepperLocation;
import com.pelnono.apps.android.app.activity.LocationSelectionActivity;
import com.pelnono.apps.android.widget.EmptyView;
import com.preisjaeger.R;

import app.content.editor.LocationLoaderFragment;
import app.exploration.model.JsonPayload;
import app.messaging.adapter.LocationAdapter;
import app.ui.divider.ItemDivider;
import app.util.ContentHelper;

/**
 * Lets the user pick locations. The chosen location ids and their count are returned to
 * LocationSelectionActivity.
 */
public class LocationSelectionFragment extends LocationLoaderFragment<RecyclerView, LocationAdapter> {

    /**
     * Set until the stored locations have been fetched once; a query that finds none fetches them
     * again only while it is set.
     */
    public boolean shouldReloadLocations;

    @Override
    public JsonPayload.Builder getPrimaryDefinition() {
        return ContentHelper.createFieldBuilder("screen_name", "deal_locations");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recyclerview_with_margins, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        final LocationAdapter locationAdapter = new LocationAdapter();
        adapter = locationAdapter;
        // On first creation the ids come from the "arg:location_ids" argument, so the fragment
        // needs arguments, and the stored locations are marked to be fetched. After recreation
        // both values come back from the keys that onSaveInstanceState writes.
        if (savedInstanceState == null) {
            locationAdapter.selectedLocationIds = getArguments().getLongArray("arg:location_ids");
            shouldReloadLocations = true;
        } else {
            locationAdapter.selectedLocationIds = savedInstanceState.getLongArray("state:location_ids");
            shouldReloadLocations = savedInstanceState.getBoolean("state:first_request");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Before any tree is loaded, selectedLocation is null and a null array is saved, so the
        // recreated onCreate hands the adapter null selected ids.
        outState.putLongArray("state:location_ids", getSelectedIds(adapter.selectedLocation));
        outState.putBoolean("state:first_request", shouldReloadLocations);
    }

    @Override
    public EmptyView.Type getSecondaryType() {
        return EmptyView.Type.UNKNOWN_ERROR;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setAdapter(adapter);

        // The divider is added here rather than in onCreate because recyclerView belongs to the
        // current view, and a new view gets its own decoration.
        recyclerView.addItemDecoration(new ItemDivider(getContext(), false));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initLoader keeps an existing loader across recreation, so a rotation does not query the
        // locations again.
        LoaderManager.getInstance(this).initLoader(R.id.loader_query_locations, null, locationLoaderCallbacks);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_edit_user_profile, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_validate: {
                // The result is read through the activity's fragment, not this fragment. When the
                // fragment is detached, nothing happens, but the item still counts as handled.
                final LocationSelectionActivity activity = (LocationSelectionActivity) getActivity();
                if (activity != null) {
                    final PepperLocation selectedLocation =
                            ((LocationAdapter) activity.locationSelectionFragment.adapter).selectedLocation;
                    final Intent data = new Intent();
                    data.putExtra("com.preisjaeger.extra:location_ids", getSelectedIds(selectedLocation));
                    // The ids are the selected leaves, and the count comes from
                    // countSelectableLeaves on the same tree. With no tree loaded, the ids extra
                    // is null and the count is 0.
                    data.putExtra("com.preisjaeger.extra:location_count",
                            selectedLocation != null ? selectedLocation.countSelectableLeaves() : 0);

                    // RESULT_OK is set even when nothing is selected; the caller gets a null id
                    // array in that case.
                    activity.setResult(Activity.RESULT_OK, data);
                    activity.finish();
                }
                return true;
            }
            default:
                // Returning false lets the activity or other fragments handle the remaining items.
                return false;
        }
    }

    /**
     * The ids of the selected locations of the tree, or null without a tree.
     */
    public static long[] getSelectedIds(PepperLocation location) {
        if (location == null) {
            return null;
        }
        // The array is sized by countSelectedLeaves and filled from index 0 by collectSelectedIds,
        // so both must walk the same leaves. For example, three selected leaves give a long[3]
        // holding their three ids.
        final long[] locationIds = new long[location.countSelectedLeaves()];
        location.collectSelectedIds(locationIds, 0);
        return locationIds;
    }

    @Override
    public void onRecyclerViewCreated(RecyclerView recyclerView) {
    }

    @Override
    public void onRecyclerScrolled(RecyclerView recyclerView, int newPage, int relativePos) {
    }
}
