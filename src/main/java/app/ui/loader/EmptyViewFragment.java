package app.ui.loader;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.deals.model.ExplorationProvider;
import app.android.client.core.application.EmptyStateView;
import app.di.factory.AppUtils;
import app.ui.divider.PreferenceDivider;

import com.pelnono.apps.android.widget.EmptyView;

import androidx.preference.PreferenceFragmentCompat;

/**
 * Switches between an EmptyView and the list, and saves which one was showing along with its type
 * across state restores.
 */
public abstract class EmptyViewFragment extends PreferenceFragmentCompat implements EmptyView.OnTypeChangeListener, EmptyStateView, ExplorationProvider {
    public EmptyView emptyView;

    @Override
    public EmptyView getEmptyView() {
        return emptyView;
    }

    @Override
    public boolean isEmptyStateVisible() {
        // Assumes the view is created; emptyView is null until onViewCreated runs.
        return emptyView.getVisibility() == View.VISIBLE;
    }

    public abstract boolean isGridLayout();

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        emptyView = (EmptyView) view.findViewById(android.R.id.empty);
        emptyView.setOnTypeChangeListener(this);
        // A fresh fragment starts in LOADING; a restored one takes back the saved type and
        // visibility (saved only while it had a view).
        if (savedInstanceState == null || !savedInstanceState.containsKey("empty_view_type")) {
            emptyView.setType(EmptyView.Type.LOADING);
        } else {
            emptyView.setType((EmptyView.Type) savedInstanceState.getParcelable("empty_view_type"));
            if (savedInstanceState.getBoolean("is_empty_view_visible")) {
                refresh2();
            } else {
                showList();
            }
        }

        setDivider((Drawable) null);
    }

    @Override
    public RecyclerView onCreateRecyclerView(
            LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        RecyclerView recyclerView = super.onCreateRecyclerView(layoutInflater, viewGroup, bundle);
        // The divider is told whether the layout is a grid so it can space items to match.
        PreferenceDivider divider = new PreferenceDivider(getContext(), isGridLayout());
        recyclerView.addItemDecoration(divider);
        return recyclerView;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // Preferences are saved under "android:preferences" only when the preference screen exists.
        if (getPreferenceScreen() != null) {
            Bundle preferences = new Bundle();
            getPreferenceScreen().saveHierarchyState(preferences);
            bundle.putBundle("android:preferences", preferences);
        }

        // These keys must match the ones read back in onViewCreated. A fragment restored on the
        // back stack (after a night mode change) has no view yet, and no empty view to save.
        if (emptyView != null) {
            bundle.putBoolean("is_empty_view_visible", emptyView.getVisibility() == View.VISIBLE);
            bundle.putParcelable("empty_view_type", emptyView.getType());
        }
    }

    @Override
    public EmptyView.Type getPrimaryType() {
        return EmptyView.Type.EMPTY_NONE;
    }

    @Override
    public void refresh2() {
        emptyView.setVisibility(View.VISIBLE);
        // The list and the empty view are never shown together.
        getListView().setVisibility(View.GONE);
    }

    public void showList() {
        emptyView.setVisibility(View.GONE);
        getListView().setVisibility(View.VISIBLE);
    }

    @Override
    public EmptyView.Type getSecondaryType() {
        return EmptyView.Type.EMPTY_NONE;
    }

    @Override
    public void onTypeChanged(EmptyView emptyView, EmptyView.Type type) {
        AppUtils.showEmptyViewActions(this, type);
    }

}
