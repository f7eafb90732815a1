/*
 * Adds nothing of its own, so subclasses get exactly the behaviour of
 * BundleAsyncTaskSwipeRefreshLayoutFragmentBase under this name.
 */
package com.pelnono.apps.android.app.fragment.base;

import androidx.recyclerview.widget.RecyclerView;

import core.mobile.client.app.view.adapter.base.BaseListAdapter;

public abstract class BundleAsyncTaskSwipeRefreshLayoutFragment<RV extends RecyclerView, A extends BaseListAdapter> extends BundleAsyncTaskSwipeRefreshLayoutFragmentBase<RV, A> {
}
