package app.deals.threads.adapters;

import android.view.View;

import com.preisjaeger.R;

import app.pinned.holders.TextViewHolder;

/**
 * Settings of a list's tail row: listener, layout, end message and whether it can be tapped.
 */
public class ListRowConfig {

   public final ListRowListener listener;
   public final int layoutId;
   public final int message;
   public final boolean clickable;
   /**
    * The tail starts enabled in state 2 (showing the message); both fields stay mutable after
    * construction.
    */
   public boolean enabled = true;
   public int columnCount = 2;

   /**
    * Uses the default tail layout; the other constructor takes a caller-chosen layout.
    */
   public ListRowConfig(ListRowListener listener, int message, boolean clickable) {
      this.listener = listener;
      this.layoutId = R.layout.row_recyclerview_tail;
      this.message = message;
      this.clickable = clickable;
   }

   public ListRowConfig(ListRowListener listener, int layoutId, int message, boolean clickable) {
      this.listener = listener;
      this.layoutId = layoutId;
      this.message = message;
      this.clickable = clickable;
   }

   public interface ListRowListener {
      void onRowClick(View view, TextViewHolder holder);
   }
}
