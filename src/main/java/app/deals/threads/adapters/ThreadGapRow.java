/*
 * Binds a gap row between thread segments, with a tappable refresh area above and below a label.
 * The inherited selectionState picks the half that shows loading or error text. A value of 0 means
 * the top half and 1 means the bottom half; any other value makes showError and showLoading change
 * nothing. createViewHolder connects the top area to handleDeselect and the bottom area to
 * handleSelect. The label text is set once from labelRes when the holder is created.
 */
package app.deals.threads.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.preisjaeger.R;

import app.pinned.holders.RefreshViewHolder;
import app.pinned.holders.TimestampedViewHolder;
import app.util.ContentHelper;

public class ThreadGapRow extends SelectableAdapter {
   /**
    * This is a string resource id, applied in createViewHolder and not changed by any rebind in
    * this class.
    */
   public final int labelRes;

   public ThreadGapRow(SelectableAdapter.SelectionListener listener, int labelRes, String gapIdString) {
      super(listener, gapIdString);
      this.labelRes = labelRes;
   }

   @Override
   public void showError(TimestampedViewHolder vh) {
      RefreshViewHolder rvh = (RefreshViewHolder)vh;
      // The state is read once, so both checks below see the same value.
      final int state = selectionState;
      if (state != 1) {
         // A state other than 0 or 1 returns here and leaves the views unchanged.
         if (state != 0) {
            return;
         }

         // With state 0 the top half shows the error. The top area is made unclickable while the
         // bottom keeps its arrow and stays tappable. Visibility 0 is View.VISIBLE and 8 is
         // View.GONE.
         rvh.topRefreshContainer.setClickable(false);
         rvh.topRefreshText.setVisibility(0);
         rvh.topRefreshText.setText(R.string.gap_thread_button_error);
         TextView topRefreshText = rvh.topRefreshText;
         topRefreshText.setTextColor(ContextCompat.getColor(topRefreshText.getContext(), R.color.thread_gap_button_error));
         rvh.topRefreshArrow.setVisibility(8);
         rvh.bottomRefreshContainer.setClickable(true);
         rvh.bottomRefreshText.setVisibility(8);
         rvh.bottomRefreshArrow.setVisibility(0);
         return;
      }

      // With state 1 the layout is the mirror image: the bottom half shows the error text and
      // cannot be tapped, while the top shows its arrow.
      rvh.topRefreshContainer.setClickable(true);
      rvh.topRefreshText.setVisibility(8);
      rvh.topRefreshArrow.setVisibility(0);
      rvh.bottomRefreshContainer.setClickable(false);
      rvh.bottomRefreshText.setVisibility(0);
      rvh.bottomRefreshText.setText(R.string.gap_thread_button_error);
      TextView bottomRefreshText = rvh.bottomRefreshText;
      bottomRefreshText.setTextColor(ContextCompat.getColor(bottomRefreshText.getContext(), R.color.thread_gap_button_error));
      rvh.bottomRefreshArrow.setVisibility(8);
   }

   @Override
   public void showDefault(TimestampedViewHolder vh) {
      // This ignores selectionState. Both halves return to clickable arrows and the text is
      // hidden, which undoes whatever showError or showLoading set.
      RefreshViewHolder rvh = (RefreshViewHolder)vh;
      rvh.topRefreshContainer.setClickable(true);
      rvh.topRefreshText.setVisibility(8);
      rvh.topRefreshArrow.setVisibility(0);
      rvh.bottomRefreshContainer.setClickable(true);
      rvh.bottomRefreshText.setVisibility(8);
      rvh.bottomRefreshArrow.setVisibility(0);
   }

   @Override
   public void showLoading(TimestampedViewHolder vh) {
      RefreshViewHolder rvh = (RefreshViewHolder)vh;
      final int state = selectionState;
      // This uses the same 0 and 1 split as showError, but with the loading string and loading
      // colour. A state outside 0 and 1 returns without changes.
      if (state != 0) {
         if (state != 1) {
            return;
         }

         // With state 1 the bottom half shows the loading text and cannot be tapped, which blocks
         // a second request from that side.
         rvh.topRefreshContainer.setClickable(true);
         rvh.topRefreshText.setVisibility(8);
         rvh.topRefreshArrow.setVisibility(0);
         rvh.bottomRefreshContainer.setClickable(false);
         rvh.bottomRefreshText.setVisibility(0);
         rvh.bottomRefreshText.setText(R.string.gap_thread_button_loading);
         TextView bottomRefreshText = rvh.bottomRefreshText;
         bottomRefreshText.setTextColor(ContextCompat.getColor(bottomRefreshText.getContext(), R.color.thread_gap_button_loading));
         rvh.bottomRefreshArrow.setVisibility(8);
         return;
      }

      // With state 0 the top half shows loading and becomes unclickable, while the bottom stays
      // tappable.
      rvh.topRefreshContainer.setClickable(false);
      rvh.topRefreshText.setVisibility(0);
      rvh.topRefreshText.setText(R.string.gap_thread_button_loading);
      TextView topRefreshText = rvh.topRefreshText;
      topRefreshText.setTextColor(ContextCompat.getColor(topRefreshText.getContext(), R.color.thread_gap_button_loading));
      rvh.topRefreshArrow.setVisibility(8);
      rvh.bottomRefreshContainer.setClickable(true);
      rvh.bottomRefreshText.setVisibility(8);
      rvh.bottomRefreshArrow.setVisibility(0);
   }

   @Override
   public TimestampedViewHolder createViewHolder(ViewGroup parent) {
      // Every part of the layout that the show methods use must be present in row_thread_gap, or
      // the holder's fields are null.
      View view = ContentHelper.inflateLayout(parent, R.layout.row_thread_gap, parent, false);
      RefreshViewHolder rvh = new RefreshViewHolder(view);
      // Each container is tagged with the holder so the shared handler methods can find the row
      // that was tapped.
      rvh.topRefreshContainer.setTag(rvh);
      // The top container maps to handleDeselect and the bottom container to handleSelect. These
      // inherited handlers work out which half was used from the view.
      rvh.topRefreshContainer.setOnClickListener(this::handleDeselect);
      rvh.bottomRefreshContainer.setTag(rvh);
      rvh.bottomRefreshContainer.setOnClickListener(this::handleSelect);
      rvh.text.setText(labelRes);
      return rvh;
   }
}
