/*
 * Extends DealThreadListAdapter with a time frame header. The header's text comes from an
 * ActionHolder's label, and clicks on it go to an OptionClickListener that wraps the same
 * ActionHolder. Each position-based override subtracts one before calling super, so super works
 * with its own positions. The header counts only while super reports rows, and the tail count is
 * fixed at one.
 */
package app.messaging.adapter;

import app.image.request.ImageRequestManager;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.preisjaeger.R;

import app.badge.CoroutineUtilsKt;
import app.pinned.holders.TimeFrameHolder;
import app.deals.threads.adapters.ActionHolder;
import app.deals.threads.adapters.OptionClickListener;

/**
 * Adds one time frame header at position 0 in front of the rows of DealThreadListAdapter and shifts
 * every other position down by one.
 */
public class TimeFrameKeywordsAdapter extends DealThreadListAdapter {

    /**
     * Created with the listener and defaultTopic; the header bind reads its label.
     */
    public final ActionHolder timeFrameHeaderFactory;

    public TimeFrameKeywordsAdapter(Context context, Cursor cursor, TimeFrameAdapterListener timeFrameAdapterListener, ImageRequestManager imageRequestManager, String defaultTopic) {
        super(context, cursor, timeFrameAdapterListener, imageRequestManager);
        timeFrameHeaderFactory = new ActionHolder(timeFrameAdapterListener, defaultTopic);
    }

    @Override
    public RecyclerView.ViewHolder createCursorViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == R.id.view_type_time_frame_header) {
            Context context = parent.getContext();
            View view = LayoutInflater.from(context).inflate(R.layout.row_time_frame_header, parent, false);
            TimeFrameHolder timeFrameHolder = new TimeFrameHolder(view);
            // Adds the tinted drop-down icon to the time frame text.
            CoroutineUtilsKt.setTintedCompoundDrawables(context, timeFrameHolder.timeFrameText, 0, 0,
                    R.drawable.ic_arrow_drop_down_24dp, 0,
                    R.color.hottest_header_time_frame_dropdown_icon, true);
            // The holder is stored on the clickable text next to the OptionClickListener that
            // handles its clicks.
            timeFrameHolder.timeFrameText.setTag(timeFrameHolder);
            timeFrameHolder.timeFrameText.setOnClickListener(new OptionClickListener(timeFrameHeaderFactory));
            viewHolder = timeFrameHolder;
        } else {
            viewHolder = super.createCursorViewHolder(parent, viewType);
        }
        return viewHolder;
    }

    @Override
    public void bindCursorViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType != R.id.view_type_time_frame_header) {
            // Subtracts one to remove the header before handing off. getCursorItemViewType
            // shifts the same way.
            super.bindCursorViewHolder(holder, position -1);
        } else {
            TimeFrameHolder viewHolder = (TimeFrameHolder) holder;
            // An empty or null label leaves the text as it already is.
            if (!TextUtils.isEmpty(timeFrameHeaderFactory.label)) {
                viewHolder.timeFrameText.setText(timeFrameHeaderFactory.label);
            }
        }
    }

    @Override
    public int getBaseItemCount() {
        int baseItemCount = super.getBaseItemCount();
        // One extra row for the time frame header.
        if (baseItemCount > 0) {
            // When super has no rows the count stays 0, so an empty list gets no header.
            baseItemCount += 1; }
        return baseItemCount;
    }

    @Override
    public long getCursorItemId(int position) {
        return super.getCursorItemId(position - 1);
    }

    @Override
    public int getCursorItemViewType(int position) {
        // Position 0 is the header; every later position maps to super's position minus one.
        if(position == 0) {
            return R.id.view_type_time_frame_header;
        } else {
            return super.getCursorItemViewType(position - 1);
        }
    }

    @Override
    public int getTailCount() {
        // Always one tail row, whatever the cursor holds.
        return 1;
    }

    /**
     * Covers both the deal list callbacks and the header's action callback, so one object can
     * serve both.
     */
    public interface TimeFrameAdapterListener extends DealThreadListAdapter.Callbacks, ActionHolder.ActionListener {}
}
