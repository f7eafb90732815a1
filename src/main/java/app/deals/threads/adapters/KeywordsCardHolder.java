/*
 * Keeps the settings for the keywords tutorial card: its listener, the expanded flag and a fixed
 * order value. It also forwards clicks on keyword items. The nested KeywordsHeaderCard is the
 * MultiPurposeCardBinder that draws the card. Its button click goes to onKeywordAction, while
 * onCardClick sends item clicks to onKeywordItemAction. The `adapter` field is not set by the
 * constructor and stays null until assigned.
 */
package app.deals.threads.adapters;

import android.content.Context;
import android.view.View;

import com.preisjaeger.R;

import app.pinned.holders.KeywordInputHolder;
import app.pinned.holders.MultiPurposeCardHolder;
import app.ui.feed.rows.base.MultiPurposeCardBinder;

public class KeywordsCardHolder {
   public final KeywordsCardListener listener;
   /**
    * expanded is the only setting that can change after construction; cardOrder is fixed.
    */
   public boolean expanded;
   public final int cardOrder;
   /**
    * Starts as null and is not assigned anywhere in this class.
    */
   public KeywordsHeaderCard adapter;

   public KeywordsCardHolder(KeywordsCardListener keywordsCardListener, boolean expanded, int cardOrder) {
      this.listener = keywordsCardListener;
      this.expanded = expanded;
      this.cardOrder = cardOrder;
   }

   public void onCardClick(View view) {
      // The clicked view's tag must hold a KeywordInputHolder, or the cast throws before the
      // listener is called.
      KeywordInputHolder holder = (KeywordInputHolder) view.getTag();
      listener.onKeywordItemAction(view, holder);
   }

   public interface KeywordsCardListener extends MultiPurposeCardBinder.CardConfig  {
      void onKeywordItemAction(View view, KeywordInputHolder holder);

      void onKeywordAction(View view, MultiPurposeCardHolder holder);
   }

   /**
    * Tutorial card that asks for a new keyword. The generic parameters type `listener` as
    * KeywordsCardListener, so the click lambda needs no cast, unlike the raw-typed cards.
    */
   public static class KeywordsHeaderCard extends MultiPurposeCardBinder<KeywordsCardListener, MultiPurposeCardHolder> {

      public KeywordsHeaderCard(Context context, KeywordsCardListener listener) {
         super(context, listener, false);
      }

      @Override
      public MultiPurposeCardHolder createHolder(View view) {
         // The empty braces create an anonymous subclass, so each holder's runtime class is an
         // unnamed subtype of MultiPurposeCardHolder.
         return new MultiPurposeCardHolder(view) {};
      }

      @Override
      public View.OnClickListener getClickListener() {
         // A new lambda is returned on each call. It hands the tagged holder to onKeywordAction,
         // not to onKeywordItemAction.
         return view -> {
            MultiPurposeCardHolder vh = (MultiPurposeCardHolder)view.getTag();
            listener.onKeywordAction(view, (MultiPurposeCardHolder)vh);
         };
      }

      @Override
      public int getButtonText() {
         return R.string.keywords_new_keyword_header_tutorial_card_button;
      }

      @Override
      public int getBackgroundColor() {
         return R.color.keywords_new_keyword_header_tutorial_card_background;
      }

      @Override
      public int getDescriptionText() {
         return R.string.keywords_new_keyword_header_tutorial_card_description;
      }

      @Override
      public int getImageResource() {
         return R.drawable.ic_never_miss_a_deal_tutorial_48dp;
      }

      @Override
      public int getTitleText() {
         return R.string.keywords_new_keyword_header_tutorial_card_title;
      }
   }
}
