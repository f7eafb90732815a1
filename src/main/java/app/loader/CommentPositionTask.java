/*
 * Finds the zero-based position of a comment within a thread's comment list, ordered by posting
 * time. If the comment is not stored locally, it fetches it once from the server through
 * ValidationSyncTask and repeats the query by calling execute again. A second miss ends with
 * status 2; a hit returns the position under "arg:position" with status 1.
 */
package app.loader;

import app.cache.CacheKeys;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import app.api.sync.ThreadCommentsSync;
import app.badge.EmptyHolder;
import app.android.client.core.application.PepperApplication2;
import app.preferences.PepperPreferences;
import app.sync.tasks.ValidationSyncTask;
import app.task.base.BaseTask;
import androidx.sqlite.db.SupportSQLiteQueryBuilder;
import app.util.ContentHelper;

public class CommentPositionTask extends BaseTask {

    public String commentListTable;
    public long commentId = -1L;
    public long threadId = -1L;
    /**
     * Cleared before the fetch, so the nested execute cannot fetch a second time.
     */
    public boolean canRequestComments = true;
    public long commentListId = -1L;

    public CommentPositionTask(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public void readArguments(Bundle arguments) {
        // The comment and thread ids are taken from the result bundle, while the list id comes
        // from the arguments.
        commentId = result.getLong("arg:comment_id", -1);
        threadId = result.getLong("arg:thread_id", -1);
        commentListId = arguments.getLong("arg:comment_list", -1);
        commentListTable = CacheKeys.commentListId(new StringBuilder(), commentListId);
    }

    @Override
    public Bundle execute() {
        Uri uri = CacheKeys.commentListUri(commentListTable, threadId);
        // Counts the comments posted no later than the target and subtracts one; for example, a
        // target that is the third oldest gives COUNT 3 and position 2.
        String[] projection = {"COUNT(*) - 1 AS position"};
        // Bound in order to the subquery's list id, thread id and comment id.
        String[] selectionArgs = {commentListTable, String.valueOf(threadId), String.valueOf(commentId)};
        SupportSQLiteQueryBuilder queryBuilder = SupportSQLiteQueryBuilder.builder(ContentHelper.buildUriString(uri, new EmptyHolder()));
        queryBuilder.columns(projection);
        queryBuilder.selection("comments_posted <="
                + " (SELECT comments_posted"
                + " FROM comment_lists INNER JOIN comments"
                + " ON comments_id = comment_lists_comment_id"
                + " WHERE comment_lists_list_id = ?"
                + " AND comments_thread_id = ?"
                + " AND comments_id = ?)", selectionArgs);

        Cursor cursor = PepperApplication2.sharedDatabase.query(queryBuilder.create(), null);
        if (cursor == null) {
            result.putInt("arg:status", 0);
            return result;
        }

        int position = -1;
        if (cursor.moveToFirst()) {
            position = cursor.getInt(0);
        }
        // When the target is absent, the subquery yields NULL, no row matches, COUNT is 0 and the
        // position is -1.
        if (position <= -1) {
            // Comment not stored yet: fetch it once from the server, then query again
            if (canRequestComments) {
                canRequestComments = false;
                ThreadCommentsSync threadCommentsSync = new ThreadCommentsSync(context, new PepperPreferences(context),
                        commentListId, threadId, 1, 0L, 0L,
                        commentId, 0L, 0L, 0L);
                ValidationSyncTask.ValidationSyncTaskBuilder builder = new ValidationSyncTask.ValidationSyncTaskBuilder(context, result);
                builder.tasks.add(threadCommentsSync);
                int status = builder.execute();
                // Set even when the fetch fails, so callers can tell that a request was made.
                result.putBoolean("arg:get_comments_executed", true);
                if (status != 1) {
                    result.putInt("arg:status", status);
                } else {
                    // The nested call writes status and position into the same result bundle; this
                    // cursor stays open until it returns.
                    execute();
                }
            } else {
                result.putInt("arg:status", 2);
            }
        } else {
            result.putInt("arg:status", 1);
            result.putInt("arg:position", position);
        }

        cursor.close();
        return result;
    }
}
