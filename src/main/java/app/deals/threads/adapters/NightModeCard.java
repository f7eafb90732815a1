/*
 * Provides the night-mode tutorial card through MultiPurposeCardBinder. It fixes the title,
 * description, button text, background colour and image as resource ids and uses CardHolderThree
 * as the holder. Clicks go to NightModeListener.onCardAction with the tapped holder.
 */
package app.deals.threads.adapters;

import android.content.Context;
import android.view.View;

import com.preisjaeger.R;

import app.pinned.holders.CardHolderThree;
import app.pinned.holders.MultiPurposeCardHolder;
import app.ui.feed.rows.base.MultiPurposeCardBinder;

public class NightModeCard extends MultiPurposeCardBinder {

   public NightModeCard(Context context, NightModeListener listener) {
      super(context, listener, true);
   }

   @Override
   public MultiPurposeCardHolder createHolder(View view) {
      // Creating CardHolderThree here is what makes the casts in the click listener valid.
      return new CardHolderThree(view);
   }

   @Override
   public View.OnClickListener getClickListener() {
      return new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            MultiPurposeCardHolder vh = (CardHolderThree)view.getTag();
            ((NightModeListener)listener).onCardAction(view, (CardHolderThree)vh);
         }
      };
   }

   @Override
   public int getButtonText() {
      return R.string.night_mode_tutorial_card_go_ninja_go;
   }

   @Override
   public int getBackgroundColor() {
      return R.color.night_mode_tutorial_card_background;
   }

   @Override
   public int getDescriptionText() {
      return R.string.night_mode_tutorial_card_description;
   }

   @Override
   public int getImageResource() {
      return R.drawable.ic_ninja_48dp;
   }

   @Override
   public int getTitleText() {
      return R.string.night_mode_tutorial_card_title;
   }

   public interface NightModeListener extends CardConfig {
      void onCardAction(View view, CardHolderThree holder);
   }
}
