/*
 * Supplies a paged task with the fetch item for the users who liked one comment, taking the
 * comment id from the task arguments.
 */
package app.task.action;

import android.content.Context;
import android.os.Bundle;

import app.api.sync.BaseFetchSyncable;
import app.api.sync.CommentLikersSync;
import app.sync.tasks2.PagedSyncTask;

public class CommentDetailTask extends PagedSyncTask {

    public long commentId;

    public CommentDetailTask(Context context, Bundle args) {
        super(context, args);
        commentId = -1;
    }

    @Override
    public BaseFetchSyncable createSyncItem(Context context) {
        final CommentLikersSync.Builder builder = new CommentLikersSync.Builder(context);
        builder.commentId = commentId;
        builder.loadCount = page;
        // The inherited page value is handed over as the load count, and commentId stays -1 unless
        // "arg:comment_id" was present.
        return new CommentLikersSync(builder.context, builder.commentId, builder.loadCount);
    }

    @Override
    public void loadArguments(Bundle extras) {
        super.loadArguments(extras);
        commentId = extras.getLong("arg:comment_id", -1);
    }
}
