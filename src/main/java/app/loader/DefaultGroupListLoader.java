/*
 * Group-list loader whose single list-id placeholder is bound to the section-1 list key from
 * CacheKeys.
 */
package app.loader;

import app.cache.CacheKeys;
import android.content.Context;

public class DefaultGroupListLoader extends GroupListBaseLoader {
    public DefaultGroupListLoader(Context context) {
        super(context);
        selectionArgs = new String[]{CacheKeys.groupSectionListId(new StringBuilder(), 1L)};
    }
}
