package app.deals.threads.adapters;

import app.ui.feed.rows.base.MultiPurposeCardBinder;

/**
 * A binder built with null arguments and false, for places that need an instance but bind nothing
 * of their own.
 */
public class PlaceholderAdapter extends MultiPurposeCardBinder<PlaceholderAdapter.PlaceholderListener, Object> {

    public interface PlaceholderListener extends MultiPurposeCardBinder.CardConfig {
    }

    protected PlaceholderAdapter() {
        super(null, null, false);
    }
}
