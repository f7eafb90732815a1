/*
 * Extends the user parser so that each parsed user becomes a SearchRequest tied to a tag and a
 * running position, collected in the store's revisions list. Subclasses choose what registerTag
 * does with the tag when the response ends, and the Builder's create picks the concrete class.
 */
package api.model;

import android.content.Context;

import app.data.entity.SearchRequest;

import java.util.ArrayList;

public abstract class ItemLoader extends UserProfileParser {

    public SearchRequest currentItem;
    public int offset;
    /**
     * Thêm mục đã build vào {@link Bundle2}.
     *
     * @see #onItemEnd()
     */
    public boolean isListed = true;
    public final String tagName;
    /**
     * @see #onResponseEnd()
     */
    public final boolean autoRegister;
    public final int pageIndex;

    public ItemLoader(Context context,
                      Bundle2 syncStore,
                      String searchTag,
                      boolean isFirst,
                      boolean isLast,
                      int page) {
        super(context, syncStore, isFirst, false);
        tagName = searchTag;
        autoRegister = isLast;
        // Pages count from 1, so page 3 gives pageIndex 2.
        pageIndex = page - 1;
    }

    //region: Event listeners

    @Override
    public void onObjectStart() {
        // Raised for each object started, so offset tracks the current entry's position across
        // pages.
        ++offset;
    }

    @Override
    public void onResponseEnd() {
        if (autoRegister) {
            registerTag();
        }
    }

    @Override
    public void onResponseStart() {
        objectCount = 0;
        // mỗi trang có 25 mục
        offset = pageIndex * 25;
    }

    @Override
    public void onItemEnd() {
        // The parent's handling runs first, so userId is set for the current user before buildItem
        // reads it.
        super.onItemEnd();
        buildItem();
        // With isListed false, currentItem is still built but stays out of revisions.
        if (isListed) {
            Bundle2 syncStore = this.syncStore;
            SearchRequest item = currentItem;
            if (syncStore.revisions == null) {
                syncStore.revisions = new ArrayList<SearchRequest>();
            }
            syncStore.revisions.add(item);
        }
    }

    //endregion

    public void buildItem() {
        final SearchRequest item = new SearchRequest();

        // The user id goes into offset and the running position into limit.
        item.offset = userId;
        item.category = tagName;
        item.limit = offset;

        currentItem = item;
    }

    public abstract void registerTag();

    public abstract static class Builder<B extends ItemLoader.Builder, R extends ItemLoader> {

        public String query;
        public Bundle2 container;
        public int page = 0;
        public boolean isFirst = false;
        public boolean isLast = false;
        public Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public final R build() {
            final Context context = this.context;
            final Bundle2 container = this.container;
            final String query = this.query;
            final boolean isFirst = this.isFirst;
            final boolean isLast = this.isLast;
            final int page = this.page;
            return create(context, container, query, isFirst, isLast, page);
        }

        public abstract R create(Context context, Bundle2 syncStore, String query, boolean isFirst, boolean isLast, int page);

    }

}
