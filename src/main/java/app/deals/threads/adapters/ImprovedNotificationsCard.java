/*
 * Supplies a tutorial card for improved notifications through MultiPurposeCardBinder. It fixes the
 * card's texts, colour and image as resource ids and uses CardHolderStyleB as the holder. Its
 * click listener passes the tapped holder to ImprovedNotificationsListener.onCardAction.
 */
package app.deals.threads.adapters;

import android.content.Context;
import android.view.View;

import com.preisjaeger.R;

import app.pinned.holders.CardHolderStyleB;
import app.pinned.holders.MultiPurposeCardHolder;
import app.ui.feed.rows.base.MultiPurposeCardBinder;

public class ImprovedNotificationsCard extends MultiPurposeCardBinder {

   public ImprovedNotificationsCard(Context context, ImprovedNotificationsListener listener) {
      // The listener is stored by the superclass as its generic `listener`, which is why the click
      // handler below casts it back.
      super(context, listener, true);
   }

   @Override
   public MultiPurposeCardHolder createHolder(View view) {
      // Building CardHolderStyleB here is what makes the casts in getClickListener succeed.
      return new CardHolderStyleB(view);
   }

   @Override
   public View.OnClickListener getClickListener() {
      return new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            // The tag must be an CardHolderStyleB, which createHolder always builds, or
            // the cast throws.
            MultiPurposeCardHolder vh = (CardHolderStyleB)view.getTag();
            ((ImprovedNotificationsListener)listener).onCardAction(view, (CardHolderStyleB)vh);
         }
      };
   }

   @Override
   public int getButtonText() {
      return R.string.improved_notifications_tutorial_card_button;
   }

   @Override
   public int getBackgroundColor() {
      return R.color.improved_notifications_tutorial_card_background;
   }

   @Override
   public int getDescriptionText() {
      return R.string.improved_notifications_tutorial_card_description;
   }

   @Override
   public int getImageResource() {
      return R.drawable.ic_improved_notifications_48dp;
   }

   @Override
   public int getTitleText() {
      return R.string.improved_notifications_tutorial_card_title;
   }

   public interface ImprovedNotificationsListener extends CardConfig {
      /**
       * The card action receives the concrete holder type, so the implementer can reach
       * style-specific views without casting.
       */
      void onCardAction(View view, CardHolderStyleB holder);
   }
}
