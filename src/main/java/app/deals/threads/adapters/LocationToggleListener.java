/*
 * Handles a click on a location row by flipping its checkbox and, when the adapter has a selected
 * location, writing the new checked state for that row's id into it and refreshing the adapter.
 */
package app.deals.threads.adapters;

import android.view.View;
import android.widget.CheckBox;

import com.pelnono.apps.android.api.object.PepperLocation;

import app.messaging.adapter.LocationAdapter;
import app.pinned.holders.LocationHolder;

// Click listener that toggles a location's checkbox
public class LocationToggleListener implements View.OnClickListener {

    public final SelectionHolder host;

    public LocationToggleListener(SelectionHolder host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        // Toggles the checkbox and applies the new state to the selected location
        LocationHolder holder = (LocationHolder) view.getTag();
        CheckBox checkBox = holder.checkBox;
        checkBox.setChecked(!checkBox.isChecked());
        // host.callback must be a LocationAdapter, or this cast throws ClassCastException.
        LocationAdapter callback = (LocationAdapter) this.host.callback;
        PepperLocation selectedLocation = callback.selectedLocation;
        // With no selected location, only the checkbox flips; nothing is stored and the list is
        // not refreshed.
        if (selectedLocation != null) {
            selectedLocation.applySelectionById(holder.locationId, holder.checkBox.isChecked());
            callback.notifyDataSetChanged();
        }
    }
}
