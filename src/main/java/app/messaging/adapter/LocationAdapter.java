/*
 * Shows the locations list as rows whose view type, indentation and text style follow each
 * location's depth, with stable ids taken from location ids. Callers fill the public list
 * themselves, and getItemCount follows its size. Row clicks go through a LocationToggleListener
 * wrapping the SelectionHolder that the constructor creates with this adapter as its callback.
 */
package app.messaging.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.apps.android.api.object.PepperLocation;
import com.preisjaeger.R;

import ui.suggestion.adapter.BaseCursorAdapter;
import app.pinned.holders.LocationHolder;
import app.deals.threads.adapters.LocationToggleListener;
import app.deals.threads.adapters.SelectionHolder;

import java.util.ArrayList;
import java.util.List;

public class LocationAdapter extends BaseCursorAdapter implements SelectionHolder.SelectionCallback {

    /**
     * Final reference, but callers change its contents.
     */
    public final List<PepperLocation> locations;
    public SelectionHolder locationSelector;

    public PepperLocation selectedLocation;
    public long[] selectedLocationIds;

    public LocationAdapter() {
        locationSelector = new SelectionHolder(this);
        locations = new ArrayList<>();
        // Stable ids come from getItemId, which returns location.id.
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        return locations.size() >= position ? locations.get(position).id : -1;
    }

    @Override
    public int getItemViewType(int position) {
        // Depth 0 and 1 get their own types; any other depth uses the country header type.
        // Positions past the list get 0.
        if (position < locations.size()) {
            int depth = locations.get(position).depth;
            if (depth == 0) {
                return R.id.view_type_location_depth_0;
            } else if (depth == 1) {
                return R.id.view_type_location_depth_1;
            } else {
                return R.id.view_type_country_header;
            }
        } else {
            return 0;
        }
    }

    @Override
    public int getItemCount() {
        return locations.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LocationHolder viewHolder = (LocationHolder) holder;
        if (locations.size() >= position) {
            PepperLocation location = locations.get(position);
            Context context = viewHolder.itemView.getContext();
            // Nested locations are indented by one padding step per level below the first.
            int paddingLeft;
            // Depth 0 and 1 get no indent; with a 16px step, depth 3 gets (3 - 1) * 16 = 32px.
            if (location.depth < 2) {
                paddingLeft = 0;
            } else {
                int paddingStep = context.getResources()
                        .getDimensionPixelSize(R.dimen.row_location_text_padding_left);
                paddingLeft = (location.depth - 1) * paddingStep;
            }
            viewHolder.locationId = location.id;
            viewHolder.checkBox.setChecked(location.selected);
            viewHolder.nameText.setText(location.name);
            // Depth 0 and 1 use Body2; deeper rows use Body1.
            viewHolder.nameText.setTextAppearance(context,
                    location.depth < 2 ? R.style.TextAppearance_AppCompat_Body2 : R.style.TextAppearance_AppCompat_Body1);
            viewHolder.nameText.setPadding(paddingLeft, 0, 0, 0);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SelectionHolder selector = this.locationSelector;
        RecyclerView.ViewHolder viewHolder = new LocationHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.row_location, parent, false));
        // The click listener is attached only when the selector has a callback.
        if (selector.callback != null) {
            // The holder is set as the view's tag next to the click listener that is given the
            // selector.
            viewHolder.itemView.setTag(viewHolder);
            viewHolder.itemView.setOnClickListener(new LocationToggleListener(selector));
        }
        return viewHolder;
    }
}
