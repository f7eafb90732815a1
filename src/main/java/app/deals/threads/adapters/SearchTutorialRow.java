/*
 * Card row for the new search tutorial. MultiPurposeCardBinder builds the card, and this subclass
 * supplies the CardHolderOne holder, the text, color and image resource ids, and the click
 * listener.
 */
package app.deals.threads.adapters;

import android.content.Context;
import android.view.View;

import com.preisjaeger.R;

import app.pinned.holders.CardHolderOne;
import app.pinned.holders.MultiPurposeCardHolder;
import app.ui.feed.rows.base.MultiPurposeCardBinder;

public class SearchTutorialRow extends MultiPurposeCardBinder {

    public interface SearchTutorialListener extends MultiPurposeCardBinder.CardConfig {
        void onSearchTutorialClick(View view, CardHolderOne holder);
    }

    public SearchTutorialRow(Context ctx, SearchTutorialListener listener) {
        // Passes true as the superclass flag; the listener is stored there and cast back to
        // SearchTutorialListener on click.
        super(ctx, listener, true);
    }

    @Override
    public MultiPurposeCardHolder createHolder(View row) {
        return new CardHolderOne(row);
    }

    @Override
    public int getButtonText() {
        return R.string.new_search_tutorial_card_button;
    }

    @Override
    public int getBackgroundColor() {
        return R.color.new_search_tutorial_card_background;
    }

    @Override
    public int getDescriptionText() {
        return R.string.new_search_tutorial_card_description;
    }

    @Override
    public int getImageResource() {
        return R.drawable.ic_new_search_tutorial_48dp;
    }

    @Override
    public int getTitleText() {
        return R.string.new_search_tutorial_card_title;
    }

    /**
     * The click handler expects the clicked view's tag to be a CardHolderOne and forwards it to
     * onSearchTutorialClick.
     */
    @Override
    public View.OnClickListener getClickListener() {
        return (view) -> {
            final CardHolderOne holder = (CardHolderOne) view.getTag();
            ((SearchTutorialListener) listener).onSearchTutorialClick(view, holder);
        };
    }
}
