/*
 * Base fragment that finds an EmptyView with id android.R.id.empty in the layout, starts it in the
 * LOADING type and registers itself for type changes, which it forwards to ScreenHelper. Whether
 * the empty view is visible is written to the saved state under "state:is_empty_view_shown". When
 * restoring, that flag is read back and the view is shown again. Error and empty types default to
 * INTERNAL_ERROR and EMPTY_NONE, and subclasses can override them.
 */
package com.pelnono.apps.android.app.fragment.base;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.pelnono.apps.android.widget.EmptyView;

import base.mobile.app.core.helper.common.ScreenHelper;
import base.mobile.app.core.screen.EmptyViewHost;
import base.mobile.app.core.util.empty.EmptyViewCallbacks;
import base.mobile.kit.component.ScreenComponent;

public abstract class EmptyViewFragment extends Fragment implements EmptyViewHost, EmptyViewCallbacks {

    public EmptyView emptyView;

    @Override
    public void a(View view, Bundle savedInstanceState) {
        // The layout must contain an EmptyView with this id; otherwise the cast fails or setType
        // hits a null view.
        emptyView = (EmptyView) view.findViewById(android.R.id.empty);
        emptyView.setType(EmptyView.Type.LOADING);
        emptyView.setOnTypeChangeListener(this);
    }

    @Override
    public void d(Bundle outState) {
        outState.putBoolean("state:is_empty_view_shown", isEmptyViewShown());
    }

    @Override
    public boolean isEmptyViewShown() {
        // Returns false until the empty view has been found, instead of failing on null.
        return emptyView != null && emptyView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void showEmptyView() {
        // Requires emptyView to be set, so this must not be called before the view override has
        // run.
        emptyView.setVisibility(View.VISIBLE);
        y().V();
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        if (savedInstanceState != null) {
            // A missing key reads as false, so the view stays as the view override left it.
            if (savedInstanceState.getBoolean("state:is_empty_view_shown", false)) {
                showEmptyView();
            }
        }
    }

    @Override
    public final ScreenComponent getScreenComponent() {
        return M().a();
    }

    @Override
    public EmptyView getEmptyView() {
        return emptyView;
    }

    @Override
    public EmptyView.Type getErrorType() {
        return EmptyView.Type.INTERNAL_ERROR;
    }

    @Override
    public EmptyView.Type getEmptyType() {
        return EmptyView.Type.EMPTY_NONE;
    }

    @Override
    public void onTypeChanged(EmptyView view, EmptyView.Type type) {
        ScreenHelper.onEmptyViewTypeChanged(this, type);
    }

}
