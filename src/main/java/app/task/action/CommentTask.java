/*
 * Runs a sync for one comment through a ValidationSyncTask builder. When the status is 1, it
 * reports the thread and comment ids to onCommentSynced. The status is always stored under
 * arg:status in the returned Bundle.
 */
package app.task.action;

import android.content.Context;
import android.os.Bundle;

import app.api.sync.CommentSyncable;
import app.sync.base.IdSyncable;
import app.badge.CoroutineUtilsKt;
import app.sync.tasks.ValidationSyncTask;
import app.task.base.BaseTask;

public class CommentTask extends BaseTask {

    public long commentId = -1;
    public long threadId = -1;

    public CommentTask(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public void readArguments(Bundle arguments) {
        // Both ids default to -1 when their keys are missing, and that value is passed on without
        // a check.
        threadId = arguments.getLong("arg:thread_id", -1);
        commentId = arguments.getLong("arg:comment_id", -1);

    }

    @Override
    public Object execute() {
        final Context context = this.context;

        CommentSyncable.Builder syncBuilder = new CommentSyncable.Builder(context);
        syncBuilder.commentId = commentId;
        // The source id is fixed here rather than read from the arguments.
        syncBuilder.sourceId = 40963;
        IdSyncable sync = syncBuilder.create();

        ValidationSyncTask.ValidationSyncTaskBuilder builder = new ValidationSyncTask.ValidationSyncTaskBuilder(context, arguments);
        builder.tasks.add(sync);
        int status = builder.execute();
        if (status == 1) {
            CoroutineUtilsKt.onCommentSynced(threadId, commentId);
        }

        arguments.putInt("arg:status", status);

        return arguments;
    }
}
