/*
 * Shows a list of time frames in a recycler-view bottom sheet and reports the one the user taps.
 * newInstance stores the position to preselect. onActivityCreated builds the adapter with a click
 * listener and that position, then installs it. A tap passes the frame index, its id from the
 * adapter and its label to selectionListener, then calls a(false, false).
 */
package com.pelnono.apps.android.widget.bottomsheet;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.pelnono.apps.android.widget.bottomsheet.base.RecyclerViewBottomSheet;

import lib.shared.app.core.ui.list.timeframe.TimeFrameAdapter;
import lib.shared.app.core.ui.list.timeframe.view.holder.TimeFrameViewHolder;

public class TimeFrameBottomSheet extends RecyclerViewBottomSheet<TextView> {

    public static TimeFrameBottomSheet newInstance(FragmentManager fm, int selectedItemPosition) {
        Bundle args = new Bundle(1);
        args.putInt("arg:selected_item_position", selectedItemPosition);

        TimeFrameBottomSheet sheet = new TimeFrameBottomSheet();
        sheet.setArguments(args);
        sheet.show(fm, "TimeFrameBottomSheet");
        return sheet;
    }

    public TimeFrameAdapter timeFrameAdapter;

    /**
     * Set by the caller. While it is null, taps are ignored and the sheet stays open.
     */
    public TimeFrameSelectionListener selectionListener;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        timeFrameAdapter = new TimeFrameAdapter(getContext(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectionListener != null) {
                    // The clicked view carries its view holder as its tag, which gives the adapter
                    // position and label.
                    TimeFrameViewHolder viewHolder = (TimeFrameViewHolder) v.getTag();
                    // the adapter position is offset by one relative to the time frame positions
                    int newFrame = viewHolder.d() - 1;
                    // For example, adapter position 3 gives frame index 2, and that index is used
                    // for both the reported selection and the id lookup.
                    selectionListener.onTimeFrameSelected(newFrame, timeFrameAdapter.getTimeFrameId(newFrame), viewHolder.textView.getText().toString());
                    a(false, false);
                }
            }
        }, getArguments().getInt("arg:selected_item_position", 3));

        setRecyclerAdapter(timeFrameAdapter);
    }

    public interface TimeFrameSelectionListener {
        void onTimeFrameSelected(int selectionId, int timeFrameId, String timeFrameTitle);
    }
}
