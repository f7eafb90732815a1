/*
 * Base cursor loader for a group list sorted by title. It runs a group-list sync before every
 * query, so the cursor reflects freshly synced rows. The selection has one list-id placeholder and
 * no arguments; subclasses supply selectionArgs.
 */
package app.loader;

import android.content.Context;
import android.database.Cursor;

import app.api.sync.GroupListSyncable;
import app.badge.UriSqlMapper;
import app.cache.ContentCursorLoader;
import app.sync.tasks.Task;
import app.sync.tasks.TaskRunner;

import java.util.ArrayList;
import java.util.List;

public abstract class GroupListBaseLoader extends ContentCursorLoader {

    public GroupListBaseLoader(Context context) {
        super(context, UriSqlMapper.GROUP_LISTS_URI,
                new String[]{
                        "groups_id", "groups_title", "groups_default",
                        "groups_section_deals", "groups_section_discussions"
                },
                "group_lists_list_id = ?", null,
                "groups_title COLLATE UNICODE ASC"
        );
    }

    @Override
    public Cursor buildCursor() {
        GroupListSyncable.GroupListBuilder builder = GroupListSyncable.builder(getContext());
        builder.listType = 0;
        builder.section = 1L;
        GroupListSyncable listSyncable = builder.build();
        List<Task> taskList = new ArrayList<>();
        taskList.add(listSyncable);
        // Runs synchronously inside the load, and its outcome is ignored, so the local rows are
        // queried either way. The sync always requests list type 0 and section 1, whatever list
        // the subclass selects.
        new TaskRunner(getContext(), taskList.toArray(new Task[taskList.size()])).runAll();
        return super.buildCursor();
    }
}
