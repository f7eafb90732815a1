/*
 * Creates feedback thread row holders for UserThreadAdapter, choosing between two card layouts by
 * the inherited showUserType flag.
 */
package app.deals.threads.adapters;

import app.image.request.ImageRequestManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.preisjaeger.R;

import app.pinned.holders.ThreadHeaderBaseHolder;
import app.pinned.holders.ThreadSummaryViewHolder;
import time.format.TimeFormatter;

public class FeedbackThreadAdapter extends UserThreadAdapter<FeedbackThreadAdapter.FeedbackThreadListener, ThreadSummaryViewHolder> {

  public FeedbackThreadAdapter(Context context, FeedbackThreadListener listener,
                               ImageRequestManager imageLoader, TimeFormatter adapterHelper,
                               StringBuilder stringBuilder, boolean followMoneyRibbon) {
    super(context, listener, imageLoader, adapterHelper, stringBuilder, followMoneyRibbon);
  }

  @Override
  public ThreadHeaderBaseHolder createHolder(Context context, ViewGroup container) {
    // The flag is read each time a holder is created, and an existing holder keeps the layout it
    // was inflated with.
    int layout = showUserType ? R.layout.row_feedback_thread_card_right_panel
        : R.layout.row_feedback_thread_card;
    // With attachToRoot set to false, the container supplies layout params, but the view is not
    // added to it; attaching is left to the caller.
    View view = LayoutInflater.from(context).inflate(layout, container, false);
    return new ThreadSummaryViewHolder(view);
  }

  /**
   * Declares nothing of its own and only narrows the listener type the adapter accepts.
   */
  public interface FeedbackThreadListener extends UserClickListener {
  }
}
