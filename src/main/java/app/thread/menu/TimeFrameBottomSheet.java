/*
 * Offers a list of time frames in a bottom sheet and reports the tapped one through a listener
 * field. newInstance stores the initially selected position and shows the sheet. onActivityCreated
 * runs after the base class has set up the recycler view and installs a DaysAdapter. Its click
 * handler maps the tapped row to a position, a day count and the row's title text.
 */
package app.thread.menu;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import app.contextmenu.DaysAdapter;
import app.contextmenu.base.ContextMenuBaseAdapter;
import app.thread.menu.base.RecyclerBottomSheet;

public class TimeFrameBottomSheet extends RecyclerBottomSheet<TextView> {

	public DaysAdapter adapter;

	public static TimeFrameBottomSheet newInstance(final FragmentManager fragmentManager,
	                                               final int selectedItemPosition) {
		final Bundle args = new Bundle(1);
		args.putInt("arg:selected_item_position", selectedItemPosition);
		final TimeFrameBottomSheet fragment = new TimeFrameBottomSheet();
		fragment.setArguments(args);
		fragment.show(fragmentManager, "TimeFrameBottomSheet");
		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The adapter is assigned to its field inside this call so that the click handler can read
		// it when a row is tapped later.
		setRecyclerAdapter(
				adapter = new DaysAdapter(
						getContext(),
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// With no listener set, a tap does nothing and the sheet stays
								// open.
								if (listener != null) {
									ContextMenuBaseAdapter.ItemViewHolder holder =
											(ContextMenuBaseAdapter.ItemViewHolder) v.getTag();
									// The holder comes from the view's tag, and its adapter
									// position is mapped through getRealItemPosition before the
									// days are looked up.
									final int adapterPosition = adapter.getRealItemPosition(holder.getAdapterPosition());
									listener.onTimeFrameSelected(
											adapterPosition,
											adapter.getDaysForPosition(adapterPosition),
											holder.title.getText().toString());
									dismiss();
								}
							}
						},
						getArguments().getInt("arg:selected_item_position", 3)
				)
		);
	}

	public interface OnTimeFrameSelectedListener {
		void onTimeFrameSelected(int position, int days, String description);
	}

	/**
	 * Set by the caller after newInstance; it is not kept in the arguments, so a fragment
	 * recreated by the system starts with it null.
	 */
	public OnTimeFrameSelectedListener listener;
}
