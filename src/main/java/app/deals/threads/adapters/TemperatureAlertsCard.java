/*
 * Provides the temperature-alerts tutorial card through MultiPurposeCardBinder. It fixes the
 * card's texts, background colour and image as resource ids and uses CardHolderStyleA as the
 * holder. A click sends the tapped holder to TemperatureAlertsListener.onCardAction.
 */
package app.deals.threads.adapters;

import android.content.Context;
import android.view.View;

import com.preisjaeger.R;

import app.pinned.holders.MultiPurposeCardHolder;
import app.pinned.holders.CardHolderStyleA;
import app.ui.feed.rows.base.MultiPurposeCardBinder;

public class TemperatureAlertsCard extends MultiPurposeCardBinder {

   public TemperatureAlertsCard(Context context, TemperatureAlertsListener listener) {
      super(context, listener, true);
   }

   @Override
   public MultiPurposeCardHolder createHolder(View view) {
      // Building CardHolderStyleA here keeps the casts in getClickListener valid.
      return new CardHolderStyleA(view);
   }

   @Override
   public View.OnClickListener getClickListener() {
      // A new lambda is returned on each call. The stored listener is cast to
      // TemperatureAlertsListener, so any other listener type throws when the card is clicked.
      return view -> {
         // The tag must be a CardHolderStyleA, which createHolder always builds, or the
         // cast throws.
         MultiPurposeCardHolder vh = (CardHolderStyleA)view.getTag();
         ((TemperatureAlertsListener)listener).onCardAction(view, (CardHolderStyleA)vh);
      };
   }

   @Override
   public int getButtonText() {
      return R.string.temperature_alerts_tutorial_card_button;
   }

   @Override
   public int getBackgroundColor() {
      return R.color.temperature_alerts_tutorial_card_background;
   }

   @Override
   public int getDescriptionText() {
      return R.string.temperature_alerts_tutorial_card_description;
   }

   @Override
   public int getImageResource() {
      return R.drawable.ic_temperature_alerts_48dp;
   }

   @Override
   public int getTitleText() {
      return R.string.temperature_alerts_tutorial_card_title;
   }

   public interface TemperatureAlertsListener extends CardConfig {
      /**
       * The callback receives the concrete CardHolderStyleA so the implementer can reach its views
       * without a cast.
       */
      void onCardAction(View view, CardHolderStyleA holder);
   }
}
