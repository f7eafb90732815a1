/*
 * Runs a single ActivityReadAfterOkSync, which takes only a context, through a validation builder
 * and returns the argument bundle with its status under "arg:status". No task arguments are read.
 */
package app.task.action;

import android.content.Context;
import android.os.Bundle;

import app.api.sync.ActivityReadAfterOkSync;
import app.sync.tasks.ValidationSyncTask.ValidationSyncTaskBuilder;
import app.task.base.BaseTask;

public class RecentItemsTask extends BaseTask {

    public RecentItemsTask(final Context context, final Bundle args) {
        super(context, args);
    }

    @Override
    public Object execute() {
        final Context context = taskContext;
        final ActivityReadAfterOkSync activityReadAfterOkSync = new ActivityReadAfterOkSync(
                context);
        final ValidationSyncTaskBuilder builder = new ValidationSyncTaskBuilder(context, taskArgs);
        builder.tasks.add(activityReadAfterOkSync);
        // The status is stored whatever its value.
        final int syncStatus = builder.execute();
        taskArgs.putInt("arg:status", syncStatus);
        return taskArgs;
    }
}
