package app.deals.threads.adapters;

import app.messaging.adapter.SuggestionsAdapter;

/**
 * Holds the thread suggestions row's adapter and the space that each suggestion card leaves free
 * of the list width.
 */
public class SuggestionsBinder {

    public final SuggestionsAdapter adapter;
    public final int margin;

    public SuggestionsBinder(SuggestionsAdapter adapter, int margin) {
        this.adapter = adapter;
        this.margin = margin;
    }
}
