package app.deals.threads.adapters;

import android.view.View;

import app.pinned.holders.CommentViewHolder;

/**
 * Passes the comment holder stored in the view tag to the parent's secondary-click callback.
 */
public class OptionClickListener2 implements View.OnClickListener {
   public final CommentRowBinder parent;

   public OptionClickListener2(CommentRowBinder parent) {
      this.parent = parent;
   }

   @Override
   public void onClick(View v) {
      CommentViewHolder holder = (CommentViewHolder)v.getTag();
      parent.listener.onSecondaryClick(v, holder);
   }
}
