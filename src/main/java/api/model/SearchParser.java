/*
 * Thread list task for search results that, when its flag is set, adds a header tagged
 * NO_SEARCH_QUERY for the search query after the inherited response handling has run.
 */
package api.model;

import android.content.Context;

import java.util.ArrayList;

public class SearchParser extends ThreadListTask {
    public final boolean noSearchQuery;

    public SearchParser(Context context, StringBuilder urlBuilder, Bundle2 syncStore, String query, String category, String sort, ArrayList<Long> merchants, boolean pin, boolean onlyOwn, int page) {
        // The query, category, sort, merchants, pin and page are forwarded, together with -1 and
        // the fixed flags true and false, in the order the parent constructor takes them.
        super(context, urlBuilder, syncStore, query, -1, category, sort, merchants, true, pin, false, page);
        // Set from the onlyOwn argument.
        this.noSearchQuery = onlyOwn;
    }

    @Override
    public void onResponseEnd() {
        // The header is added after the parent finishes, so searchQuery is already set.
        super.onResponseEnd();
        if (this.noSearchQuery) {
            this.syncStore.addHeader(this.searchQuery, "NO_SEARCH_QUERY");
        }
    }

    public static class Builder {
        public Context context;
        public Bundle2 syncStore;
        public String query;
        public StringBuilder builder;
        public boolean onlyOwn = false;
        public boolean noSearchQuery = false;
        public int page = 0;

        public Builder(Context context) {
            this.context = context;
        }
    }
}
