package app.deals.threads.adapters;

import android.view.View;

import app.deals.client.android.ui.feed.threads.CardHolderThree;

/**
 * Forwards clicks on a tagged card to the delegate's listener.
 */

public class TagClickListener implements View.OnClickListener {
    public final ThreadRowState delegate;
    
    public TagClickListener(ThreadRowState delegate) {
        this.delegate = delegate;
    }
    
    @Override
    public void onClick(View v) {
        // The clicked view's tag must be a CardHolderThree, or the cast throws.
        delegate.listener.onCardClicked((CardHolderThree) v.getTag());
    }
}
