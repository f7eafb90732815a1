/*
 * Generic bottom sheet that shows a RecyclerView with a LinearLayoutManager and an empty view of
 * type EV, inflated from R.layout.recycler_view_context_menu. An AdapterDataObserver built over
 * both views is registered on whichever adapter setRecyclerAdapter installs. It is unregistered
 * when that adapter is replaced or Z() runs. a(Bundle) puts left and right margins on the sheet's
 * parent view. a(View, Bundle) must run before setRecyclerAdapter or Z(), since both read
 * recyclerView and adapterDataObserver.
 */
package com.pelnono.apps.android.widget.bottomsheet.base;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.preisjaeger.R;

import core.base.client.common.ui.adapter.observer.AdapterDataObserver;

public abstract class RecyclerViewBottomSheet<EV extends View>
    extends BottomSheetDialogFragment {

  public AdapterDataObserver adapterDataObserver;
  public EV emptyView;
  public RecyclerView recyclerView;

  public LinearLayoutManager layoutManager;

  @CallSuper @Override
  public void Z() {
    // Unregistering before super.Z() means the adapter keeps no reference to the observer or the
    // views it holds.
    final RecyclerView.e recyclerAdapter = recyclerView.getAdapter();
    if (recyclerAdapter != null) {
      recyclerAdapter.a_4.unregisterObserver(adapterDataObserver);
    }

    super.Z();
  }

  @Override
  public View a(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.recycler_view_context_menu, container, false);
  }

  @Override public void a(View view, @Nullable Bundle savedInstanceState) {
    this.recyclerView = (RecyclerView) view.findViewById(android.R.id.list);
    //noinspection unchecked
    this.emptyView = (EV) view.findViewById(android.R.id.empty);

    this.adapterDataObserver = new AdapterDataObserver(recyclerView, emptyView);

    recyclerView.setHasFixedSize(true);

    this.layoutManager = new LinearLayoutManager(recyclerView.getContext());
    recyclerView.setLayoutManager(layoutManager);
  }

  @CallSuper @Override public void a(Bundle savedInstanceState) {
    super.a(savedInstanceState);

    final Resources res = I();
    // The parent of L must carry CoordinatorLayout.f layout params, or this cast throws
    // ClassCastException.
    final View parentView = (View) L.getParent();

    final CoordinatorLayout.f params =
        (CoordinatorLayout.f) parentView.getLayoutParams();
    // Only the side margins come from resources; top and bottom are set to 0, replacing any
    // earlier values.
    params.setMargins(
        res.getDimensionPixelSize(R.dimen.bottom_sheet_context_menu_margin_left),
        0,
        res.getDimensionPixelSize(R.dimen.bottom_sheet_context_menu_margin_right),
        0);
    parentView.setLayoutParams(params);
  }

  public void setRecyclerAdapter(RecyclerView.e adapter) {
    // Unregistering from the previous adapter first keeps the one observer from being registered
    // with two adapters.
    final RecyclerView.e prevAdapter = recyclerView.getAdapter();
    if (prevAdapter != null) {
      prevAdapter.a_4.unregisterObserver(adapterDataObserver);
    }

    recyclerView.setAdapter(adapter);

    // A null adapter empties the list and leaves the observer registered nowhere.
    if (adapter != null) {
      adapter.a_4.registerObserver(adapterDataObserver);
      adapterDataObserver.a();
    }
  }
}
