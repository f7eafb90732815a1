/*
 * Supplies MultiPurposeCardBinder with a CardHolderTwo holder, a click handler and resource ids
 * for the back-to-top tutorial card. Clicks go to the listener cast to BackToTopListener, together
 * with the holder stored in the clicked view's tag. Every getter returns a fixed resource id and
 * reads no state.
 */
package app.deals.threads.adapters;

import android.content.Context;
import android.view.View;

import com.preisjaeger.R;

import app.pinned.holders.CardHolderTwo;
import app.pinned.holders.MultiPurposeCardHolder;
import app.ui.feed.rows.base.MultiPurposeCardBinder;

/**
 * Tutorial to show user that you can click a button to go back to top of the comments
 */
public class BackToTopTutorialBinder extends MultiPurposeCardBinder {

    public BackToTopTutorialBinder(Context context, BackToTopTutorialAdapter.BackToTopListener listener) {
        super(context, listener, true);
    }

    @Override
    public MultiPurposeCardHolder createHolder(View view) {
        return new CardHolderTwo(view);
    }

    @Override
    public View.OnClickListener getClickListener() {
        // The cast matches the constructor parameter type. The tag must be a CardHolderTwo, the
        // type createHolder returns, or the cast throws.
        return v -> ((BackToTopTutorialAdapter.BackToTopListener) listener).onCardAction(v, (CardHolderTwo) v.getTag());
    }

    @Override
    public int getButtonText() {
        return R.string.back_to_top_of_comments_tutorial_card_button;
    }

    @Override
    public int getBackgroundColor() {
        return R.color.back_to_top_tutorial_card_background;
    }

    @Override
    public int getDescriptionText() {
        return R.string.back_to_top_of_comments_tutorial_card_description;
    }

    @Override
    public int getImageResource() {
        return R.drawable.ic_back_to_top_tutorial_48dp;
    }

    @Override
    public int getTitleText() {
        return R.string.back_to_top_of_comments_tutorial_card_title;
    }
}
