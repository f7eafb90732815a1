/*
 * An ItemLoader that carries a title: registerTag records a (tagName, title) pair in
 * syncStore.pushedUserData, and buildItem puts the title on each built item as its searchQuery.
 */
package api.model;

import android.content.Context;

import java.util.ArrayList;

public class UserSearchRequest extends ItemLoader {
    public final String title;
    public final boolean showTitle;

    public static class UserSearchRequestBuilder extends ItemLoader.Builder {
        public String title;
        public boolean showTitle;

        public UserSearchRequestBuilder(Context context) {
            super(context);
            // showTitle is on unless a caller turns it off.
            this.showTitle = true;
        }

        /**
         * Overriding create makes the inherited builder path produce this subclass, passing the
         * builder's current title and showTitle.
         */
        @Override public ItemLoader create(Context context, Bundle2 syncStore, String tagName,
            boolean redirected, boolean tagMode, int item) {
            return new UserSearchRequest(context, syncStore, tagName, title, redirected, tagMode,
                item, showTitle);
        }
    }

    public UserSearchRequest(Context context, Bundle2 syncStore, String tagName, String title,
        boolean redirected, boolean tagMode, int item, boolean showTitle) {
        super(context, syncStore, tagName, redirected, tagMode, item);
        this.title = title;
        this.showTitle = showTitle;
    }

    @Override public void registerTag() {
        if (syncStore.pushedUserData == null) {
            syncStore.pushedUserData = new ArrayList<>();
        }
        // Each call appends a pair, so repeated calls leave duplicates.
        syncStore.pushedUserData.add(new androidx.core.util.Pair(tagName, title));
    }

    /**
     * Set after super.buildItem, so this title is the query left on the item.
     */
    @Override public void buildItem() {
        super.buildItem();
        currentItem.searchQuery = title;
    }
}
