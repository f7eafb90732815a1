package app.deals.threads.adapters;

import android.view.View;

import app.pinned.holders.CountryViewHolder;

/**
 * Passes the country holder stored in the view tag to the parent's callback.
 */
public class FeedbackClickListener implements View.OnClickListener {
   public final SelectionState parent;

   public FeedbackClickListener(SelectionState parent) {
      this.parent = parent;
   }

   @Override
   public void onClick(View v) {
      parent.callback.onSelected((CountryViewHolder) v.getTag());
   }
}
