package app.deals.threads.adapters;

import android.view.View;

import com.preisjaeger.R;

import app.pinned.holders.TextViewHolder;

/**
 * Layout settings for a list row: listener, layout, span and width.
 */
public class ListRowConfig {

   public final ListRowListener listener;
   public final int layoutRes;
   public final int spanSize;
   public final boolean fullWidth;
   /**
    * Rows start enabled with two columns; both fields stay mutable after construction.
    */
   public boolean enabled = true;
   public int columnCount = 2;

   /**
    * Uses the default tail layout; the other constructor takes a caller-chosen layout.
    */
   public ListRowConfig(ListRowListener listener, int spanSize, boolean fullWidth) {
      this.listener = listener;
      this.layoutRes = R.layout.row_recyclerview_tail;
      this.spanSize = spanSize;
      this.fullWidth = fullWidth;
   }

   public ListRowConfig(ListRowListener listener, int layoutRes, int spanSize, boolean fullWidth) {
      this.listener = listener;
      this.layoutRes = layoutRes;
      this.spanSize = spanSize;
      this.fullWidth = fullWidth;
   }

   public interface ListRowListener {
      void onRowClick(View view, TextViewHolder holder);
   }
}
