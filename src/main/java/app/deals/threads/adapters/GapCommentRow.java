/*
 * Row for a gap in a comment list, with a top and a bottom button. Tapping the top container calls
 * handleDeselect and tapping the bottom one calls handleSelect, both inherited from
 * SelectableAdapter. The inherited selectionState decides which of the two buttons swaps its image
 * for a loading or error text. Text set by a loading or error state is only cleared again by
 * calling showDefault.
 */
package app.deals.threads.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.preisjaeger.R;

import androidx.core.content.ContextCompat;
import app.pinned.holders.GapViewHolder;
import app.pinned.holders.TimestampedViewHolder;
import app.util.ContentHelper;

public class GapCommentRow extends SelectableAdapter {

    public GapCommentRow(SelectableAdapter.SelectionListener listener, String key) {
        super(listener, key);
    }

    @Override
    public TimestampedViewHolder createViewHolder(ViewGroup container) {
        View row = ContentHelper.inflateLayout(container, R.layout.row_comment_gap, container, false);
        GapViewHolder holder = new GapViewHolder(row);
        // The holder is set as the tag of both containers so that click handling can recover it
        // from the clicked view.
        holder.gapTopContainer.setTag(holder);
        holder.gapTopContainer.setOnClickListener(this::handleDeselect);
        holder.gapBottomContainer.setTag(holder);
        holder.gapBottomContainer.setOnClickListener(this::handleSelect);
        return holder;
    }

    @Override
    public void showDefault(TimestampedViewHolder abstractHolder) {
        GapViewHolder holder = (GapViewHolder) abstractHolder;
        // Resets both buttons to show their images and hides both texts, undoing whatever
        // showLoading or showError left on a recycled holder.
        holder.gapText.setText(R.string.gap_comment_text);
        holder.gapTopImage.setVisibility(View.VISIBLE);
        holder.gapTopText.setVisibility(View.GONE);
        holder.gapBottomImage.setVisibility(View.VISIBLE);
        holder.gapBottomText.setVisibility(View.GONE);
    }

    @Override
    public void showLoading(TimestampedViewHolder abstractHolder) {
        GapViewHolder holder = (GapViewHolder) abstractHolder;
        final Context ctx = holder.itemView.getContext();
        // With selectionState 0 the top button shows the loading text in the loading color and the
        // bottom button keeps its image; with 1 it is the other way round. Any other value leaves
        // the views as they were.
        switch (selectionState) {
            case (0):
                holder.gapTopImage.setVisibility(View.GONE);
                holder.gapTopText.setText(R.string.gap_comment_loading);
                holder.gapTopText.setVisibility(View.VISIBLE);
                holder.gapTopText.setTextColor(ContextCompat.getColor(ctx, R.color.thread_gap_button_loading));
                holder.gapBottomImage.setVisibility(View.VISIBLE);
                holder.gapBottomText.setVisibility(View.GONE);
                break;
            case (1):
                holder.gapTopImage.setVisibility(View.VISIBLE);
                holder.gapTopText.setVisibility(View.GONE);
                holder.gapBottomImage.setVisibility(View.GONE);
                holder.gapBottomText.setVisibility(View.VISIBLE);
                holder.gapBottomText.setText(R.string.gap_comment_loading);
                holder.gapBottomText.setTextColor(ContextCompat.getColor(ctx, R.color.thread_gap_button_loading));
                break;
        }
    }

    @Override
    public void showError(TimestampedViewHolder abstractHolder) {
        GapViewHolder holder = (GapViewHolder) abstractHolder;
        final Context ctx = holder.itemView.getContext();
        // Same switch as in showLoading but with the error string and error color; for example,
        // state 1 hides the bottom image and shows the error text there, while the top image stays
        // visible.
        switch (selectionState) {
            case (0):
                holder.gapTopImage.setVisibility(View.GONE);
                holder.gapTopText.setText(R.string.gap_comment_error);
                holder.gapTopText.setVisibility(View.VISIBLE);
                holder.gapTopText.setTextColor(ContextCompat.getColor(ctx, R.color.thread_gap_button_error));
                holder.gapBottomImage.setVisibility(View.VISIBLE);
                holder.gapBottomText.setVisibility(View.GONE);
                break;
            case (1):
                holder.gapTopImage.setVisibility(View.VISIBLE);
                holder.gapTopText.setVisibility(View.GONE);
                holder.gapBottomImage.setVisibility(View.GONE);
                holder.gapBottomText.setVisibility(View.VISIBLE);
                holder.gapBottomText.setText(R.string.gap_comment_error);
                holder.gapBottomText.setTextColor(ContextCompat.getColor(ctx, R.color.thread_gap_button_error));
                break;
        }
    }
}
