package app.deals.threads.adapters;

import app.messaging.adapter.KeywordAdapter;

/**
 * isHidden starts false, and threadRef is fixed at construction.
 */
public class ThreadSourceHolder {
    public final KeywordAdapter threadRef;
    public boolean isHidden = false;

    public ThreadSourceHolder(KeywordAdapter threadRef) {
        this.threadRef = threadRef;
    }
}
