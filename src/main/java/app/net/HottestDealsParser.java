package app.net;

import android.content.Context;

import api.model.Bundle2;
import api.model.ThreadListTask;
import app.cache.CacheKeys;

/**
 * Reads a page of a list that the server orders itself (the hottest threads, the keyword alert
 * feed) into the list of its key. The first page replaces what the list held, so a thread that
 * left the list on the server leaves it here too.
 */
public class HottestDealsParser extends ThreadListTask {

    /**
     * True only for the first page of the list; later pages keep the rows that earlier pages
     * stored.
     */
    public final boolean firstPage;

    public HottestDealsParser(Context context, StringBuilder urlBuilder, Bundle2 target, String cacheKey,
                              boolean storeThreads, boolean firstPage) {
        // A thread of any type is listed; its entry replaces a stored one (count 2).
        super(context, urlBuilder, target, cacheKey, -1L, CacheKeys.newestListId(cacheKey),
                CacheKeys.hottestOrderListId(cacheKey), null, storeThreads, false, false, 2);
        this.firstPage = firstPage;
    }

    @Override
    public void onResponseStart() {
        super.onResponseStart();
        // Only the first page sets the link, so a later page never clears rows that earlier pages
        // wrote.
        if (firstPage) {
            // Every stored row of the list, whatever its order, goes before the page is written.
            syncStore.link = new Bundle2.Link(searchQuery, CacheKeys.NO_SEARCH_QUERY, Long.MAX_VALUE);
        }
    }

    /**
     * Holds the constructor's arguments; both flags stay false unless set.
     */
    public static class Builder {
        public final Context context;
        public Bundle2 target;
        public StringBuilder urlBuilder;
        public String cacheKey;
        public boolean storeThreads = false;
        public boolean firstPage = false;

        public Builder(Context context) {
            this.context = context;
        }
    }
}
