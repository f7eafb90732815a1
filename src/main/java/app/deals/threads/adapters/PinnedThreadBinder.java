/*
 * Wraps a ThreadRowBinder to add a pinned header to a thread row. The wrapped binder fills the row
 * first. A pinned row then gets header text, a color, a pin icon and a hide button, while other
 * rows have both header views hidden. Both constructors also set the wrapped binder's hideStatus;
 * the two-argument constructor treats the row as pinned.
 */
package app.deals.threads.adapters;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.database.Cursor;
import android.view.View;

import com.preisjaeger.R;

import app.badge.CoroutineUtilsKt;
import app.pinned.holders.ThreadHeaderBaseHolder;
import app.ui.feed.rows.base.ThreadRowBinder;

public class PinnedThreadBinder {

  public ThreadRowBinder viewModel;
  public PinnedHideListener listener;
  public final boolean pinned;

  public interface PinnedHideListener {
    void onHideClick(View view, ThreadHeaderBaseHolder holder);
  }

  public PinnedThreadBinder(ThreadRowBinder viewModel, PinnedHideListener listener) {
    this.viewModel = viewModel;
    this.viewModel.hideStatus = true;
    this.listener = listener;
    this.pinned = true;
  }

  public PinnedThreadBinder(ThreadRowBinder viewModel, PinnedHideListener listener, boolean pinned) {
    this.viewModel = viewModel;
    // hideStatus follows the pinned flag here, so an unpinned wrapper sets it to false.
    this.viewModel.hideStatus = pinned;
    this.listener = listener;
    this.pinned = pinned;
  }

  public void bind(ThreadHeaderBaseHolder holder, Cursor cursor, int position) {
    viewModel.bindRow(holder, cursor, position);

    if (pinned) {
      final Context context = holder.itemView.getContext();
      holder.headerText.setText(R.string.thread_pinned);
      holder.headerText.setTextColor(ContextCompat.getColor(context, R.color.thread_header_text_pinned));
      CoroutineUtilsKt.setCompoundDrawables(context, holder.headerText, R.drawable.ic_pinned_16dp, 0, 0, 0);

      holder.headerButton.setText(R.string.thread_hide_pinned);
      // The holder tag lets the lambda report which row's hide button was pressed without
      // capturing the holder.
      holder.headerButton.setTag(holder);
      holder.headerButton.setOnClickListener(view -> {
        listener.onHideClick(view, (ThreadHeaderBaseHolder) view.getTag());
      });

      holder.headerText.setVisibility(View.VISIBLE);
      holder.headerButton.setVisibility(View.VISIBLE);
    } else {
      holder.headerText.setVisibility(View.GONE);
      holder.headerButton.setVisibility(View.GONE);
    }
  }
}
