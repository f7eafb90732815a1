/*
 * Lets the user pick a location from a list and returns the choice to LocationSelectionActivity.
 * On first creation the selected ids come from the arguments, and from saved state afterwards. The
 * location loader then starts with the inherited loaderCallbacks. Saving state and the validate
 * menu action both turn the adapter's selectedLocation into an array of ids. Validate also sends
 * the location count and finishes the activity with RESULT_OK. Load-more and scroll callbacks do
 * nothing.
 */
package com.pelnono.apps.android.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.apps.android.api.object.PepperLocation;
import com.pelnono.apps.android.app.activity.LocationSelectionActivity;
import com.pelnono.apps.android.app.fragment.base.BundleAsyncTaskLinearLayoutRecyclerViewFragment;
import com.pelnono.apps.android.widget.EmptyView;
import com.preisjaeger.R;

import core.main.android.app.ui.adapter.LocationAdapter;
import core.main.android.app.ui.decoration.ListDividerDecoration;
import core.main.tracking.data.TrackingData;
import androidx.loader.app.LoaderManager;

public class LocationSelectionFragment extends BundleAsyncTaskLinearLayoutRecyclerViewFragment<RecyclerView, LocationAdapter> {

	/**
	 * True on fresh creation. Otherwise it is restored from saved state, which writes it back in
	 * d.
	 */
	public boolean firstRequest;

	@Override
	public TrackingData.Builder getTrackingData() {
		final TrackingData.Builder builder = new TrackingData.Builder();
		builder.put("screen_name", "deal_locations");
		return builder;
	}

	@Override
	public View a(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_recyclerview_with_margins, container, false);
	}

	@Override
	public void b(final Bundle savedInstanceState) {
		super.b(savedInstanceState);

		a(true);

		final LocationAdapter locationAdapter = new LocationAdapter();
		adapter = locationAdapter;
		// With no saved state, the ids are read from key arg:location_ids. Otherwise they come
		// from the ids this fragment saved earlier.
		if (savedInstanceState == null) {
			locationAdapter.selectedLocationIds = k_3.getLongArray("arg:location_ids");
			firstRequest = true;
		} else {
			locationAdapter.selectedLocationIds = savedInstanceState.getLongArray("state:location_ids");
			firstRequest = savedInstanceState.getBoolean("state:first_request");
		}
	}

	@Override
	public void d(final Bundle outState) {
		super.d(outState);
		final PepperLocation selectedLocation = ((LocationAdapter) adapter).selectedLocation;
		final long[] locationIds;
		// With no selection, a null array is saved. For example, a location with three ids yields
		// an array of length 3, filled from index 0.
		if (selectedLocation != null) {
			locationIds = new long[selectedLocation.getIdCount()];
			selectedLocation.copyIdsTo(locationIds, 0);
		} else {
			locationIds = null;
		}
		outState.putLongArray("state:location_ids", locationIds);
		outState.putBoolean("state:first_request", firstRequest);
	}

	@Override
	public EmptyView.Type getEmptyViewType() {
		return EmptyView.Type.UNKNOWN_ERROR;
	}

	@Override
	public void a(final View v, final Bundle savedInstanceState) {
		super.a(v, savedInstanceState);

		setAdapter(adapter);

		recyclerView.a(new ListDividerDecoration(a()));
	}

	@Override
	public void a(final Bundle savedInstanceState) {
		super.a(savedInstanceState);

		LoaderManager.getInstance(this).initLoader(R.id.loader_query_locations, null, loaderCallbacks);
	}

	@Override
	public void a(final Menu menu, final MenuInflater inflater) {
		inflater.inflate(R.menu.fragment_edit_user_profile, menu);
	}

	@Override
	public boolean b(final MenuItem item) {
		final boolean ret;
		switch (item.getItemId()) {
			case R.id.menu_validate: {
				// The selection is read through the hosting activity's selectionFragment, not
				// through this fragment's own field.
				final LocationSelectionActivity activity = (LocationSelectionActivity) y();
				if (activity != null) {
					final Intent data = new Intent();

					final PepperLocation selectedLocation =
							((LocationAdapter) activity.selectionFragment.adapter).selectedLocation;
					final long[] locationIds;
					if (selectedLocation != null) {
						locationIds = new long[selectedLocation.getIdCount()];
						selectedLocation.copyIdsTo(locationIds, 0);
					} else {
						locationIds = null;
					}
					data.putExtra("com.preisjaeger.extra:location_ids", locationIds);

					final PepperLocation selectedLocation2 =
							((LocationAdapter) activity.selectionFragment.adapter).selectedLocation;
					// The count falls back to 0 when nothing is selected, matching the null id
					// array.
					data.putExtra("com.preisjaeger.extra:location_count",
							selectedLocation2 != null
									? selectedLocation2.getCount()
									: 0);

					activity.setResult(Activity.RESULT_OK, data);
					activity.finish();
				}
				// The validate item counts as handled even when no activity is attached and
				// nothing is returned.
				ret = true;
				break;
			}
			default:
				ret = false;
		}

		return ret;
	}

	@Override
	public void onLoadMore(final RecyclerView parent) {
		// No-op
	}

	@Override
	public void onRecyclerViewScrolled(final RecyclerView parent, final int dx, final int dy) {
		// No-op
	}
}
