/*
 * Marks one activity through an ActivityMarkReadSync built for the id read from the arguments,
 * then reports the run's status under "arg:status" in the returned bundle.
 */
package app.task.action;

import android.content.Context;
import android.os.Bundle;

import app.api.sync.ActivityMarkReadSync;
import app.sync.tasks.ValidationSyncTask;
import app.task.base.BaseTask;

/**
 * Activity task is used to mark an activity as read remotely
 *
 */
public class ActivityTask extends BaseTask {
    /**
     * Stays -1 when the bundle has no "arg:activity_id", and that -1 is passed on to the sync
     * unchanged.
     */
    public long activityId = -1;

    public ActivityTask(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public void loadArguments(Bundle arguments) {
        this.activityId = arguments.getLong("arg:activity_id", -1);
    }

    @Override
    public Object execute() {
        Context context = this.context;
        ActivityMarkReadSync markReadSync = new ActivityMarkReadSync(context, this.activityId);

        ValidationSyncTask.ValidationSyncTaskBuilder builder = new ValidationSyncTask.ValidationSyncTaskBuilder(context, this.arguments);
        builder.tasks.add(markReadSync);

        int result = builder.execute();
        this.arguments.putInt("arg:status", result);
        return this.arguments;
    }
}
