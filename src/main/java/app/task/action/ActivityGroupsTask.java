/*
 * Fetches the activity groups through a single ActivityGroupsSync run by a ValidationSyncTask
 * builder. It writes the run's status into the argument bundle and, only when that status is 1,
 * also the groups the sync collected; the same bundle is returned as the result.
 */
package app.task.action;

import android.content.Context;
import android.os.Bundle;

import app.api.sync.ActivityGroupsSync;
import app.sync.tasks.ValidationSyncTask;
import app.task.base.BaseTask;

public class ActivityGroupsTask extends BaseTask {
    public ActivityGroupsTask(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public Object execute() {
        Context context = this.context;
        ActivityGroupsSync groupsSync = new ActivityGroupsSync(context, null);
        ValidationSyncTask.ValidationSyncTaskBuilder builder = new ValidationSyncTask.ValidationSyncTaskBuilder(context, this.arguments);
        builder.tasks.add(groupsSync);

        int result = builder.execute();
        this.arguments.putInt("arg:status", result);

        if (result == 1) {
            this.arguments.putParcelableArray("res_activity_groups", groupsSync.groups);
        }

        return this.arguments;
    }
}
