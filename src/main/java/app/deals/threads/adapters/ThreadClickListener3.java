package app.deals.threads.adapters;

import android.view.View;

import app.pinned.holders.CommentViewHolder;

/**
 * Passes the comment holder stored in the view tag to the parent's primary-click callback.
 */
public class ThreadClickListener3 implements View.OnClickListener {
   public final CommentRowBinder parent;

   public ThreadClickListener3(CommentRowBinder parent) {
      this.parent = parent;
   }

   @Override
   public void onClick(View v) {
      CommentViewHolder holder = (CommentViewHolder)v.getTag();
      parent.listener.onPrimaryClick(v, holder);
   }
}
