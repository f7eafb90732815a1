/*
 * Syncs a user's badges with UserBadgesSyncable in a ValidationSyncTask batch, and returns the
 * task bundle with the status under "arg:status".
 */
package app.task.action;

import android.content.Context;
import android.os.Bundle;

import app.api.sync.UserBadgesSyncable;
import app.sync.tasks.ValidationSyncTask;
import app.task.base.BaseTask;

public class UserTask extends BaseTask {
    /**
     * Starts at 0, not -1; only readArgs applies the -1 default for a missing "arg:user_id".
     */
    public long userId;

    public UserTask(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public void readArgs(Bundle arguments) {
        userId = arguments.getLong("arg:user_id", -1);
    }

    @Override
    public Object run() {
        Context context = UserTask.this.context;
        UserBadgesSyncable userBadgesTask = new UserBadgesSyncable(context, userId);
        ValidationSyncTask.ValidationSyncTaskBuilder builder = new ValidationSyncTask.ValidationSyncTaskBuilder(context, bundle);
        builder.tasks.add(userBadgesTask);
        int status = builder.execute(); //save status
        //save status
        bundle.putInt("arg:status", status);
        return bundle;
    }
}
