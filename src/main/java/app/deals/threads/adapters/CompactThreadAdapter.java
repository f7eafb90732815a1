/*
 * Builds a compact thread card row that has a more-options button, relying on MoreMenuAdapter for
 * the button wiring. Only the inflation step is its own. It picks between two layouts and wraps
 * the result in a ThreadOptionsHolder.
 */
package app.deals.threads.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.preisjaeger.R;

import app.image.request.ImageRequestManager;
import app.pinned.holders.ThreadHeaderBaseHolder;
import app.pinned.holders.ThreadOptionsHolder;
import time.format.TimeFormatter;

public class CompactThreadAdapter extends MoreMenuAdapter<CompactThreadAdapter.CompactThreadListener, ThreadOptionsHolder> {
   public CompactThreadAdapter(Context context, CompactThreadListener listener, ImageRequestManager imageRequestManager, TimeFormatter timeFormatter, StringBuilder builder, boolean showGroup) {
      super(context, listener, imageRequestManager, timeFormatter, builder, showGroup);
   }

   @Override
   public ThreadHeaderBaseHolder createHolder(Context context, ViewGroup parent) {
      // The inherited flag `expired` chooses the layout. When it is true, the card variant with
      // group is inflated; when false, the plain compact card is used.
      int layoutRes = expired ? R.layout.row_discussion_thread_compact_with_group_card : R.layout.row_discussion_thread_compact_card;
      View view = LayoutInflater.from(context).inflate(layoutRes, parent, false);
      // The holder must be a ThreadOptionsHolder, because MoreMenuAdapter.createViewHolder casts
      // to VH and reads moreButton and title from it.
      return new ThreadOptionsHolder(view);
   }

   public interface CompactThreadListener extends MoreMenuAdapter.MoreMenuListener {
   }
}
