/*
 * Fetches the report state of one comment in a thread and returns it in the argument bundle: the
 * sync status plus four flags saying whether spam or other reports are allowed and whether they
 * were already made.
 */
package app.task.action;

import android.content.Context;
import android.os.Bundle;

import app.api.sync.CommentSync;
import app.sync.tasks.ValidationSyncTask.ValidationSyncTaskBuilder;
import app.task.base.BaseTask;

public class CommentReportTask extends BaseTask {

    public long commentId;
    public long threadId;

    public CommentReportTask(Context context, Bundle args) {
        super(context, args);
        this.commentId = -1;
        this.threadId = -1;
    }

    @Override
    public void loadArguments(final Bundle extras) {
        threadId = extras.getLong("arg:thread_id", -1);
        // Both ids default to -1 when their keys are absent.
        commentId = extras.getLong("arg:comment_id", -1);
    }

    @Override
    public Object execute() {
        final Context context = taskContext;
        final CommentSync sync = new CommentSync(context, threadId, commentId);
        final ValidationSyncTaskBuilder builder = new ValidationSyncTaskBuilder(context, taskArgs);
        builder.tasks.add(sync);
        final int syncStatus = builder.execute();
        taskArgs.putInt("arg:status", syncStatus);
        // The flags are copied whatever the status, so after a failed sync they hold whatever
        // values the sync object has.
        taskArgs.putBoolean("arg:can_report_other", sync.canReportOther);
        taskArgs.putBoolean("arg:can_report_spam", sync.canReportSpam);
        taskArgs.putBoolean("arg:reported_other", sync.reportedOther);
        taskArgs.putBoolean("arg:reported_spam", sync.reportedSpam);
        return taskArgs;
    }
}
