package app.deals.threads.adapters;

import app.pinned.holders.MultiPurposeCardHolder;
import app.ui.feed.rows.base.MultiPurposeCardBinder;

/**
 * The retired messenger tutorial card: TutorialAdapter keeps its field null and never shows it, so
 * it supplies no card content. Built with null arguments and false; it binds nothing of its own.
 */
public abstract class PlaceholderAdapter extends MultiPurposeCardBinder<PlaceholderAdapter.PlaceholderListener, MultiPurposeCardHolder> {

    public interface PlaceholderListener extends MultiPurposeCardBinder.CardConfig {
    }

    protected PlaceholderAdapter() {
        super(null, null, false);
    }
}
