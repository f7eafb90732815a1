package app.deals.threads.adapters;

import app.pinned.holders.EmptyViewHolder;
import app.ui.feed.rows.base.MultiPurposeCardBinder;

/**
 * Card binder with no context, no listener and the false flag; it binds into an EmptyViewHolder.
 */
public class FeedbackCardHolder extends MultiPurposeCardBinder<FeedbackCardHolder.FeedbackCardListener, EmptyViewHolder> {

   protected FeedbackCardHolder() {
      super(null, null, false);
   }

   public interface FeedbackCardListener extends MultiPurposeCardBinder.CardConfig {
   }
}
