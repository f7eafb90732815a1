/*
 * Runs one SavedThreadsSync bounded by the after and before values from the arguments and returns
 * the argument bundle with its status.
 */
package app.task.action;

import android.content.Context;
import android.os.Bundle;

import app.api.sync.SavedThreadsSync;
import app.sync.tasks.ValidationSyncTask.ValidationSyncTaskBuilder;
import app.task.base.BaseTask;

public class ThreadHistoryTask extends BaseTask {

    public long after;
    public long before;

    public ThreadHistoryTask(final Context context, final Bundle args) {
        super(context, args);
        after = 0;
        before = 0;
    }

    @Override
    public void loadArguments(final Bundle extras) {
        // Both bounds default to 0 when their keys are absent.
        before = extras.getLong("arg:before", 0);
        after = extras.getLong("arg:after", 0);
    }

    @Override
    public Object execute() {
        final Context context = taskContext;
        // after comes before before in the constructor's argument order, the reverse of the order
        // in which they are read.
        final SavedThreadsSync savedThreadsSync = new SavedThreadsSync(context, after, before);
        final ValidationSyncTaskBuilder builder = new ValidationSyncTaskBuilder(context, taskArgs);
        builder.tasks.add(savedThreadsSync);
        final int syncStatus = builder.execute();
        taskArgs.putInt("arg:status", syncStatus);
        return taskArgs;
    }
}
