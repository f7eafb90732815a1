/*
 * A concrete ItemLoader that, when built with isLast, adds its tag name to the store's
 * descriptions list once the response ends, creating the list on first use. Instances come from
 * Factory, since the constructor is private.
 */
package api.model;

import android.content.Context;

import java.util.ArrayList;

public class TagItemLoader extends ItemLoader {

    private TagItemLoader(Context context,
                          Bundle2 syncStore,
                          String tagName,
                          boolean isFirst,
                          boolean isLast,
                          int page) {
        super(context, syncStore, tagName, isFirst, isLast, page);
    }

    @Override
    public void registerTag() {
        final Bundle2 bundle = syncStore;
        final String key = tagName;
        if (bundle.descriptions == null) {
            bundle.descriptions = new ArrayList<String>();
        }
        bundle.descriptions.add(key);
    }

    //region: Builder class

    public static class Factory extends ItemLoader.Builder {
        public Factory(Context context) {
            super(context);
        }

        @Override
        public ItemLoader create(Context context, Bundle2 syncStore, String tagName, boolean isFirst, boolean isLast, int page) {
            return new TagItemLoader(context, syncStore, tagName, isFirst, isLast, page);
        }
    }

    //endregion

}
