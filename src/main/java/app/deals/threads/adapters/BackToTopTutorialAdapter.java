/*
 * Provides a feed card binder with the resources for the Back to Top tutorial card: background
 * colour, title, description, image and button text. It wraps each card view in a CardHolderTwo.
 * Button clicks go to the BackToTopListener given at construction, which receives the clicked view
 * and the holder stored in that view's tag.
 */
package app.deals.threads.adapters;

import android.content.Context;
import android.view.View;

import com.preisjaeger.R;

import app.pinned.holders.CardHolderTwo;
import app.pinned.holders.MultiPurposeCardHolder;
import app.ui.feed.rows.base.MultiPurposeCardBinder;

/**
 * Use this class to create a feed card displaying the Back to Top tutorial and a button.
 */

public class BackToTopTutorialAdapter extends MultiPurposeCardBinder {
    
    public BackToTopTutorialAdapter(Context context, BackToTopListener listener) {
        super(context, listener, true);
    }
    
    @Override
    public MultiPurposeCardHolder createHolder(View view) {
        return new CardHolderTwo(view);
    }
    
    @Override
    public int getBackgroundColor() {
        return R.color.back_to_top_tutorial_card_background;
    }
    
    @Override
    public int getButtonText() {
        return R.string.back_to_top_tutorial_card_button;
    }
    
    @Override
    public int getDescriptionText() {
        return R.string.back_to_top_tutorial_card_description;
    }
    
    @Override
    public int getImageResource() {
        return R.drawable.ic_back_to_top_tutorial_48dp;
    }
    
    @Override
    public int getTitleText() {
        return R.string.back_to_top_tutorial_card_title;
    }
    
    @Override
    public View.OnClickListener getClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The inherited listener field is typed as CardConfig, so it is cast back to the
                // BackToTopListener passed to the constructor. The clicked view's tag must be a
                // CardHolderTwo, or the cast throws ClassCastException.
                CardConfig listener = BackToTopTutorialAdapter.this.listener;
                ((BackToTopListener) listener).onCardAction(v, (CardHolderTwo) v.getTag());
            }
        };
    }
    
    public interface BackToTopListener extends MultiPurposeCardBinder.CardConfig {
        void onCardAction(View button, CardHolderTwo holder);
    }
}
