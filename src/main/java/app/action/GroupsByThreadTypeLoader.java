/*
 * Loads the groups of one group list sorted by title, optionally narrowed to deal or voucher
 * groups by "arg:thread_type_id", which defaults to 1.
 */
package app.action;

import app.cache.CacheKeys;
import android.content.Context;
import android.os.Bundle;

import app.badge.UriSqlMapper;
import app.cache.ContentCursorLoader;

public class GroupsByThreadTypeLoader extends ContentCursorLoader {

    public GroupsByThreadTypeLoader(Context context, Bundle listArgs) {
        super(context, UriSqlMapper.GROUP_LISTS_URI,
                new String[]{
                        "groups_id", "groups_title", "groups_default",
                        "groups_section_deals", "groups_section_discussions",
                        "groups_thread_count", "groupsicon_list_url"
                },
                "group_lists_list_id = ?", null,
                "groups_title COLLATE UNICODE ASC"
        );
        long threadType = listArgs.getLong("arg:thread_type_id", 1);
        // The list key is built from the thread type and fills the first placeholder in every
        // branch.
        String groupsQuery = CacheKeys.groupListId(new StringBuilder(), 2, threadType, -1L);
        if (threadType == 3) {
            this.selectionArgs = new String[]{groupsQuery};
        } else {
            if (threadType == 1) {
                // Types 1 and 2 each add one placeholder bound to "1"; other types pass
                // just the list query argument.
                selection = selection + " AND groups_thread_type_deal = ?";
            } else if (threadType == 2) {
                selection = selection + " AND groups_thread_type_voucher = ?";
            }
            // Example: threadType 2 gives "group_lists_list_id = ? AND groups_thread_type_voucher
            // = ?" bound to {listKey, "1"}, while threadType 5 keeps only the list-id condition.
            this.selectionArgs = (threadType == 1 || threadType == 2)
                    ? new String[]{groupsQuery, String.valueOf(1)}
                    : new String[]{groupsQuery};
        }
    }
}
