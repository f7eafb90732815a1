/*
 * Immutable pair of a SuggestionsAdapter section and a position, both set once in the constructor.
 */
package app.deals.threads.adapters;

import app.messaging.adapter.SuggestionsAdapter;

public class ThreadPosition {

    public final SuggestionsAdapter section;
    public final int position;

    public ThreadPosition(SuggestionsAdapter section, int position) {
        this.section = section;
        this.position = position;
    }
}
