/*
 * Sets or clears ignoring of a user with IgnoreUserSyncable in a ValidationSyncTask batch, and
 * returns the task bundle with only the status added.
 */
package app.task.action;

import android.content.Context;
import android.os.Bundle;

import app.api.sync.IgnoreUserSyncable;
import app.sync.tasks.ValidationSyncTask;
import app.task.base.BaseTask;

public class UserIgnoreTask extends BaseTask {
    public long userId = -1;
    public boolean ignore = true;

    public UserIgnoreTask(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public void readArgs(Bundle arguments) {
        userId = arguments.getLong("arg:user_id", -1);
        // getBoolean without a default yields false when the key is missing, so the field's
        // initial true is overwritten and an absent flag means ignore is false.
        ignore = arguments.getBoolean("arg:ignore");
    }

    @Override
    public Object run() {
        Context context = UserIgnoreTask.this.context;
        IgnoreUserSyncable userFollowTask = new IgnoreUserSyncable(context, userId, ignore);
        ValidationSyncTask.ValidationSyncTaskBuilder builder = new ValidationSyncTask.ValidationSyncTaskBuilder(context, bundle);
        builder.tasks.add(userFollowTask);
        int status = builder.execute(); //save status

        //save status
        bundle.putInt("arg:status", status);

        return bundle;
    }

}
