/*
 * Keeps an empty-state view that stands in for content. The view is found in the layout, starts in
 * the loading type and reports each type change to the shared empty-view action helper. Its
 * visibility is saved with the instance state and, if it was showing, shown again after
 * recreation.
 */
package app.content.editor;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.pelnono.apps.android.widget.EmptyView;

import app.deals.model.ExplorationProvider;
import app.di.factory.AppUtils;
import app.exploration.model.JsonPayload;
import app.android.client.core.application.EmptyStateView;

public abstract class EmptyViewFragment
    extends Fragment
    implements EmptyStateView, ExplorationProvider {

    /**
     * Null until onViewCreated runs, which sets it from the android.R.id.empty view, so every
     * layout must contain one.
     */
    public EmptyView emptyView;

    @Override
    public EmptyView getEmptyView() {
        return emptyView;
    }

    @Override
    public boolean isEmptyStateVisible() {
        // False before the view exists, so a save at that point records the empty view as hidden.
        return emptyView != null && emptyView.getVisibility() == View.VISIBLE;
    }

    @Override
    public final JsonPayload getSecondaryDefinition() {
        return getPrimaryDefinition().build();
    }

    @Override
    public EmptyView.Type getPrimaryType() {
        return EmptyView.Type.INTERNAL_ERROR;
    }

    @Override
    public EmptyView.Type getSecondaryType() {
        return EmptyView.Type.EMPTY_NONE;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        emptyView = view.findViewById(android.R.id.empty);
        emptyView.setType(EmptyView.Type.LOADING);
        emptyView.setOnTypeChangeListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            boolean showEmpty = savedInstanceState.getBoolean("state:is_empty_view_shown", false);
            if (showEmpty) {
                // Only a saved true flag shows the empty view again; a missing key counts as
                // false.
                refresh2();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("state:is_empty_view_shown", isEmptyStateVisible());
    }

    @Override
    public void refresh2() {
        emptyView.setVisibility(View.VISIBLE);
        // Rebuilds the options menu after the visibility change.
        getActivity().supportInvalidateOptionsMenu();
    }

    @Override
    public void onTypeChanged(EmptyView emptyView, EmptyView.Type type) {
        AppUtils.showEmptyViewActions(this, type);
    }
}
