/*
 * Preference list base that pairs the preference RecyclerView with an EmptyView found under
 * android.R.id.empty, and toggles which of the two is visible. On view creation the empty view
 * starts in LOADING for a fresh screen. Otherwise it gets back its saved type and visibility from
 * the keys that d(Bundle) writes. d(Bundle) also passes a new Bundle to b on b0.h, when that is
 * non-null, and stores it under "android:preferences". Subclasses decide through isDividerEnabled
 * whether the item decoration added to the list draws dividers.
 */
package com.pelnono.apps.android.preference.base;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.apps.android.widget.EmptyView;

import app.client.main.android.empty.EmptyViewContainer;
import app.client.main.android.helper.report.EventReporter;
import app.client.main.android.util.state.EmptyStateHost;
import app.client.main.android.widget.decoration.PreferenceItemDecoration;

public abstract class PreferenceFragment extends PreferenceFragmentCompat
        implements EmptyView.EmptyViewHost, EmptyViewContainer, EmptyStateHost {

    /**
     * Assigned in a(View, Bundle). isEmptyViewVisible, showEmptyView, showList and d(Bundle)
     * dereference it, so they need the view to have been created first.
     */
    public EmptyView emptyView;

    public abstract boolean isDividerEnabled();

    @Override
    public EmptyView getEmptyView() {
        return emptyView;
    }

    @Override
    public boolean isEmptyViewVisible() {
        return emptyView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void a(final View view, final Bundle savedInstanceState) {
        super.a(view, savedInstanceState);

        // Layouts used here must contain an EmptyView with the id android.R.id.empty; otherwise
        // the cast or the next call fails.
        emptyView = (EmptyView) view.findViewById(android.R.id.empty);
        emptyView.setOnTypeChangeListener(this);

        if (savedInstanceState == null) {
            emptyView.setType(EmptyView.Type.LOADING);
        } else {
            // Reads back the keys written by d(Bundle), so the key strings in both methods must
            // stay identical. A missing type key yields null.
            EmptyView.Type emptyViewType = savedInstanceState.getParcelable("empty_view_type");
            emptyView.setType(emptyViewType);

            boolean isEmptyViewVisible = savedInstanceState.getBoolean("is_empty_view_visible");
            // Visibility is restored separately because the saved type alone does not say whether
            // the list or the empty view was showing.
            if (isEmptyViewVisible) {
                showEmptyView();
            } else {
                showList();
            }
        }

        a((Drawable) null);
    }

    @Override
    public RecyclerView c(final LayoutInflater inflater, final ViewGroup parent, final Bundle savedInstanceState) {
        final RecyclerView listView = super.c(inflater, parent, savedInstanceState);

        // isDividerEnabled is queried once here, each time c builds the list, so changing its
        // answer later does not affect an existing list.
        listView.a(new PreferenceItemDecoration(a(), isDividerEnabled()));

        return listView;
    }

    @Override
    public void d(final Bundle outState) {
        final Preference expandButton = b0.h;
        if (expandButton != null) {
            final Bundle container = new Bundle();
            expandButton.b(container);
            outState.putBundle("android:preferences", container);
        }

        // Saved as a boolean plus the type; a(View, Bundle) reads both back under the same keys.
        boolean isEmptyViewVisible = emptyView.getVisibility() == View.VISIBLE;
        outState.putBoolean("is_empty_view_visible", isEmptyViewVisible);
        outState.putParcelable("empty_view_type", emptyView.getType());
    }

    @Override
    public void showEmptyView() {
        // Hides c0 while the empty view is shown; showList does the reverse.
        emptyView.setVisibility(View.VISIBLE);
        c0.setVisibility(View.GONE);
    }

    public void showList() {
        emptyView.setVisibility(View.GONE);
        c0.setVisibility(View.VISIBLE);
    }


    @Override
    public void onTypeChanged(final EmptyView emptyView, final EmptyView.Type newType) {
        EventReporter.onEmptyViewTypeChanged(this, newType);
    }

    /**
     * Default and fallback empty types are both EMPTY_NONE here; subclasses can override either
     * one.
     */
    @Override
    public EmptyView.Type getDefaultEmptyType() {
        return EmptyView.Type.EMPTY_NONE;
    }

    @Override
    public EmptyView.Type getFallbackEmptyType() {
        return EmptyView.Type.EMPTY_NONE;
    }
}
