/*
 * Reports a comment by sending its thread id, comment id, report type and reason through a
 * ValidationSyncTask builder, then stores the status under arg:status in the returned Bundle.
 */
package app.task.action;

import android.content.Context;
import android.os.Bundle;

import app.api.sync.CommentReportSync;
import app.sync.tasks.ValidationSyncTask;
import app.task.base.BaseTask;

public class ReportTask extends BaseTask {

    public String reason;
    public String reportType;
    public long commentId = -1;
    public long threadId = -1;

    public ReportTask(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public void readArguments(Bundle arguments) {
        // Ids default to -1 and the type and reason to null when absent; none of them is validated
        // before the sync is built.
        threadId = arguments.getLong("arg:thread_id", -1);
        commentId = arguments.getLong("arg:comment_id", -1);
        reportType = arguments.getString("arg:report_type");
        reason = arguments.getString("arg:reason");

    }

    @Override
    public Object execute() {
        final Context context = this.context;

        CommentReportSync sync = new CommentReportSync(context, threadId, commentId, reportType, reason);
        ValidationSyncTask.ValidationSyncTaskBuilder builder = new ValidationSyncTask.ValidationSyncTaskBuilder(context, arguments);
        builder.tasks.add(sync);
        int status = builder.execute();

        arguments.putInt("arg:status", status);

        return arguments;
    }
}
