package app.deals.threads.adapters;

import app.pinned.holders.EmptyViewHolder;
import app.ui.feed.rows.base.MultiPurposeCardBinder;

/**
 * The retired highlights tutorial card: TutorialAdapter keeps its field null and never shows it, so
 * it supplies no card content. Card binder with no context, no listener and the false flag; it
 * binds into an EmptyViewHolder.
 */
public abstract class FeedbackCardHolder extends MultiPurposeCardBinder<FeedbackCardHolder.FeedbackCardListener, EmptyViewHolder> {

   protected FeedbackCardHolder() {
      super(null, null, false);
   }

   public interface FeedbackCardListener extends MultiPurposeCardBinder.CardConfig {
   }
}
