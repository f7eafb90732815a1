package app.deals.threads.adapters;

import android.view.View;

import app.pinned.holders.CommentViewHolder;

/**
 * Passes the comment holder stored in the view tag to the parent's reply callback.
 */
public class DeleteClickListener implements View.OnClickListener {
   public final CommentRowBinder parent;

   public DeleteClickListener(CommentRowBinder parent) {
      this.parent = parent;
   }

   @Override
   public void onClick(View v) {
      CommentViewHolder holder = (CommentViewHolder)v.getTag();
      parent.listener.onReplyClick(v, holder);
   }
}
