/*
 * Loads one page of a thread's comments: loadArguments fills the range and paging fields, and
 * execute runs a single ThreadCommentsSync through a validation builder. The outcome is written
 * back into the same argument bundle that came in, and callers read the sync status from
 * "arg:status".
 */
package app.task.action;

import android.content.Context;
import android.os.Bundle;

import app.api.sync.ThreadCommentsSync;
import app.preferences.PepperPreferences;
import app.sync.tasks.ValidationSyncTask.ValidationSyncTaskBuilder;
import app.task.base.BaseTask;

public class CommentListTask extends BaseTask {
    public int requestStrategy;
    public long after;
    public long before;
    public long createdAfter;
    public int gapPosition;
    public long commentList;
    public long notAfter;
    public long notBefore;
    public long threadId;

    public CommentListTask(Context context, Bundle args) {
        super(context, args);
        after = 0;
        before = 0;
        createdAfter = 0;
        gapPosition = -1;
        commentList = -1;
        notAfter = 0;
        notBefore = 0;
        threadId = -1;
    }

    @Override
    public void loadArguments(final Bundle extras) {
        commentList = extras.getLong("arg:comment_list", -1);
        threadId = extras.getLong("arg:thread_id", -1);
        // A missing strategy falls back to 3, while ids default to -1 and time bounds to 0.
        requestStrategy = extras.getInt("arg:request_strategy", 3);
        before = extras.getLong("arg:before", 0);
        after = extras.getLong("arg:after", 0);
        notBefore = extras.getLong("arg:not_before", 0);
        notAfter = extras.getLong("arg:not_after", 0);
        createdAfter = extras.getLong("arg:created_after", 0);
        gapPosition = extras.getInt("arg:gap_position", -1);
    }

    @Override
    public Object execute() {
        final Context context = taskContext;
        final PepperPreferences preferences = new PepperPreferences(context);
        final ThreadCommentsSync sync = new ThreadCommentsSync(context, preferences, commentList, threadId,
                requestStrategy, after, before, -1, notAfter, notBefore, createdAfter);
        final ValidationSyncTaskBuilder builder = new ValidationSyncTaskBuilder(context, taskArgs);
        builder.tasks.add(sync);
        final int syncStatus = builder.execute();
        // The gap position is copied back only when it is 0 or more; the default -1 leaves the key
        // out of the result.
        if (gapPosition > -1) {
            taskArgs.putInt("arg:gap_position", gapPosition);
        }
        // afterSync runs after the gap position is stored and before the status is added.
        afterSync(sync);

        taskArgs.putInt("arg:status", syncStatus);
        return taskArgs;
    }
}
