/*
 * Forwards a tutorial card click to TutorialCardAdapter's listener, passing the CardSimpleHolder
 * stored in the clicked view's tag.
 */
package app.deals.threads.adapters;

import android.view.View;

import app.pinned.holders.CardSimpleHolder;

public final class ItemClickListener2 implements View.OnClickListener {
   private final TutorialCardAdapter owner;

   public ItemClickListener2(TutorialCardAdapter owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View v) {
      // The owner's listener is cast on every click, so it must implement TutorialClickListener or
      // the click throws.
      TutorialCardAdapter.TutorialClickListener listener = (TutorialCardAdapter.TutorialClickListener)owner.listener;
      CardSimpleHolder holder = (CardSimpleHolder)v.getTag();
      listener.onCardClick(v, holder);
   }
}
