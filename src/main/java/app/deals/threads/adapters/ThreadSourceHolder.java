package app.deals.threads.adapters;

import app.messaging.adapter.KeywordAdapter;

/**
 * hasResults starts false, and adapter is fixed at construction.
 */
public class ThreadSourceHolder {
    public final KeywordAdapter adapter;
    public boolean hasResults = false;

    public ThreadSourceHolder(KeywordAdapter adapter) {
        this.adapter = adapter;
    }
}
