/*
 * Provides a bottom-sheet base that shows a RecyclerView as a vertical list, paired with an empty
 * view. onViewCreated finds both views and builds a RecyclerViewEmptyObserver from them.
 * onActivityCreated adds side margins to the sheet's container, and subclasses call
 * setRecyclerAdapter after that. The observer is moved from the old adapter to the new one on each
 * swap and unregistered in onDestroyView.
 */
package app.thread.menu.base;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.preisjaeger.R;

import app.pinned.observers.RecyclerViewEmptyObserver;

public abstract class RecyclerBottomSheet<EV extends View> extends BottomSheetDialogFragment {

	public EV emptyView;
	public RecyclerView recyclerView;
	public LinearLayoutManager layoutManager;
	public RecyclerViewEmptyObserver adapterObserver;

	@Override
	public void onDestroyView() {
		// Unregisters the observer so that the adapter stops notifying it once the views are
		// destroyed; recyclerView must have been set by onViewCreated.
		RecyclerView.Adapter oldAdapter = recyclerView.getAdapter();
		if (oldAdapter != null) {
			oldAdapter.unregisterAdapterDataObserver(adapterObserver);
		}
		super.onDestroyView();
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
	                         final Bundle savedInstanceState) {
		return inflater.inflate(R.layout.recycler_view_context_menu, container, false);
	}

	@Override
	public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
		recyclerView = view.findViewById(android.R.id.list);
		emptyView = view.findViewById(android.R.id.empty);

		adapterObserver = new RecyclerViewEmptyObserver(recyclerView, emptyView);

		// A fixed size lets the RecyclerView skip re-measuring itself when the adapter contents
		// change.
		recyclerView.setHasFixedSize(true);
		layoutManager = new LinearLayoutManager(recyclerView.getContext());
		recyclerView.setLayoutManager(layoutManager);
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		final Resources resources = getResources();
		// The fragment's root view sits inside the bottom-sheet container, whose layout params are
		// cast to CoordinatorLayout params; the left and right margins come from dimensions, and
		// top and bottom are zero.
		final View sheet = (View) getView().getParent();

		final CoordinatorLayout.LayoutParams layoutParams =
				(CoordinatorLayout.LayoutParams) sheet.getLayoutParams();

		layoutParams.setMargins(
				resources.getDimensionPixelSize(R.dimen.bottom_sheet_context_menu_margin_left),
				0,
				resources.getDimensionPixelSize(R.dimen.bottom_sheet_context_menu_margin_right),
				0
		);

		sheet.setLayoutParams(layoutParams);
	}

	/**
	 * Requires onViewCreated to have run; a null adapter clears the list and leaves the observer
	 * unregistered.
	 */
	public void setRecyclerAdapter(RecyclerView.Adapter adapter) {
		final RecyclerView.Adapter oldAdapter = recyclerView.getAdapter();
		if (oldAdapter != null) {
			oldAdapter.unregisterAdapterDataObserver(adapterObserver);
		}

		recyclerView.setAdapter(adapter);

		if (adapter != null) {
			adapter.registerAdapterDataObserver(adapterObserver);
			// Called once right after registration so that the empty state reflects the new
			// adapter's initial contents without waiting for a change.
			adapterObserver.onChanged();
		}
	}
}
