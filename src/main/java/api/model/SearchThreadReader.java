/*
 * A thread-list task for search results. After the normal end-of-response handling, it adds a
 * NO_SEARCH_QUERY header keyed by the search query when noSearchQuery is set.
 */
package api.model;

import android.content.Context;

import java.util.ArrayList;

public class SearchThreadReader extends ThreadListTask {

    public final boolean noSearchQuery;

    public SearchThreadReader(Context context, StringBuilder builder, Bundle2 bundle,
                              String label, String key, String query, ArrayList<Long> ids,
                              boolean isPartialSync, boolean noSearchQuery, int index) {
        // The -1L and the fixed boolean arguments are the same for every search reader; only
        // isPartialSync and index vary.
        super(context, builder, bundle, label, -1L, key, query, ids,
                true, isPartialSync, false, index);
        this.noSearchQuery = noSearchQuery;
    }


    @Override
    public void onResponseEnd() {
        // The base handling runs first, and the header is added after it.
        super.onResponseEnd();
        if (noSearchQuery) {
            syncStore.addHeader(searchQuery, "NO_SEARCH_QUERY");
        }
    }

    /**
     * There is no build method here; fromCache defaults to false and index to 0.
     */
    public static class Builder {
        public Context context;
        public String query;
        public StringBuilder builder;
        public boolean fromCache = false;
        public Bundle2 bundle;
        public boolean noSearchQuery = false;
        public int index = 0;

        public Builder(Context context) {
            this.context = context;
        }

    }
}
