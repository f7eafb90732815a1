/*
 * Reads the locally cached comments of a thread whose posted value lies in a range, splits them
 * into runs at separator rows, and syncs each run with its own partial request. All runs are
 * queued on one validation builder. When no run is found, no request is made and status 2 is
 * returned.
 */
package app.task.action;

import app.cache.CacheKeys;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import app.api.sync.ThreadCommentsPartialSync;
import app.android.client.core.application.PepperApplication2;
import app.badge.EmptyHolder;
import app.sync.tasks.ValidationSyncTask.ValidationSyncTaskBuilder;
import app.task.base.BaseTask;
import app.util.ContentHelper;

import java.util.ArrayList;
import androidx.sqlite.db.SupportSQLiteQueryBuilder;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.room.RoomDatabase;

public class CommentSyncTask extends BaseTask {

    public long threadId;
    public long after;
    public long commentList;
    public long notAfter;

    public CommentSyncTask(Context context, Bundle args) {
        super(context, args);
        threadId = -1;
        after = 0;
        commentList = -1;
        notAfter = 0;
    }

    @Override
    public void loadArguments(final Bundle extras) {
        commentList = extras.getLong("arg:comment_list", -1);
        threadId = extras.getLong("arg:thread_id", -1);
        after = extras.getLong("arg:after", 0);
        notAfter = extras.getLong("arg:not_after", 0);
    }

    @Override
    public Object execute() {
        final Context context = taskContext;

        final StringBuilder data = new StringBuilder();
        // Starts at the current time and is lowered to the earliest positive sync date seen in a
        // run, so each partial sync gets the oldest sync time of its comments.
        long syncDate = System.currentTimeMillis();

        final String source = CacheKeys.commentListId(data, commentList);
        final String[] columns = {"comments_id", "comments_posted", "comments_sync_date", "union_type"};
        final SupportSQLiteQueryBuilder queryBuilder = SupportSQLiteQueryBuilder.builder(ContentHelper.buildUriString(
                CacheKeys.commentListUri(source, threadId), new EmptyHolder()));
        queryBuilder.columns(columns);
        // Both bounds are inclusive: with after 100 and notAfter 300, rows posted at 100 and at
        // 300 are both selected.
        final String[] selectionArgs = {String.valueOf(after), String.valueOf(notAfter)};
        queryBuilder.selection("comments_posted >= ? AND comments_posted <= ?", selectionArgs);

        final RoomDatabase sharedDatabase = PepperApplication2.sharedDatabase;
        final SupportSQLiteQuery query = queryBuilder.create();
        ArrayList<ThreadCommentsPartialSync> list = null;
        // A null cancellation signal means the query cannot be cancelled.
        final Cursor cursor = sharedDatabase.query(query, null);
        if (cursor != null) {
            int count = cursor.getCount();
            if (count > 0) {
                list = new ArrayList<ThreadCommentsPartialSync>();
                // One id list is created for the whole cursor, and that same list object is passed
                // to every partial sync.
                final ArrayList<Long> commentIds = new ArrayList<Long>(count);
                // Zero marks an empty run, so a posted value of 0 cannot open one.
                long min = 0;
                long max = 0;
                while (cursor.moveToNext()) {

                    // Rows whose union_type is "2" are separators; any other row is a comment that
                    // extends the current run.
                    if ("2".equals(cursor
                            .getString(cursor
                                    .getColumnIndex("union_type")))) {
                        // A separator closes the open run, if there is one, while leading or
                        // consecutive separators produce nothing. The last flag tells the partial
                        // sync whether this separator was the final row.
                        if (min > 0 && max > 0) {
                            list.add(new ThreadCommentsPartialSync(context,
                                    data, commentList, threadId, min, max,
                                    syncDate, commentIds, cursor.isLast()));

                            syncDate = System.currentTimeMillis();
                            min = 0;
                            max = 0;
                        }
                    } else {
                        // adds the comment id to commentIds and returns the row's value
                        final long id = ContentHelper.collectLongColumn(cursor,
                                "comments_id", commentIds,
                                "comments_posted");
                        // max follows the latest row and min keeps the first, so they are the
                        // run's first and last posted values in cursor order. Example: posted 100,
                        // 150, a separator, then 200 gives runs 100 to 150 and 200 to 200.
                        max = id;
                        min = min == 0 ? id : min;

                        long sync = cursor.getLong(cursor
                                .getColumnIndex("comments_sync_date"));
                        syncDate = sync > 0 ? Math.min(syncDate, sync)
                                : syncDate;
                    }
                }

                // A run still open when the cursor ends is flushed with its last flag set to true.
                if (min > 0 && max > 0) {
                    list.add(new ThreadCommentsPartialSync(context, data,
                            commentList, threadId, min, max, syncDate,
                            commentIds, true));

                }
            }
            cursor.close();
        }

        int syncStatus;
        if (list == null || list.isEmpty()) {
            syncStatus = 2;
        } else {
            final ValidationSyncTaskBuilder vstb = new ValidationSyncTaskBuilder(
                    context, taskArgs);
            for (ThreadCommentsPartialSync sync : list) {
                vstb.tasks.add(sync);
            }
            syncStatus = vstb.execute();
        }
        taskArgs.putInt("arg:status", syncStatus);
        return taskArgs;
    }
}
