/*
 * Follows or unfollows a user through FollowSyncable in a ValidationSyncTask batch, and reports
 * the outcome in the returned task bundle.
 */
package app.task.action;

import android.content.Context;
import android.os.Bundle;

import app.api.sync.FollowSyncable;
import app.sync.tasks.ValidationSyncTask;
import app.task.base.BaseTask;

public class UserFollowTask extends BaseTask {
    public long userId = -1;
    public boolean follow = true;

    public UserFollowTask(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public void readArgs(Bundle arguments) {
        userId = arguments.getLong("arg:user_id", -1);
        // A missing "arg:follow" defaults to true, so an absent flag means follow.
        follow = arguments.getBoolean("arg:follow", true);
    }

    @Override
    public Object run() {
        Context context = UserFollowTask.this.context;
        FollowSyncable userFollowTask = new FollowSyncable(context, userId, follow);
        ValidationSyncTask.ValidationSyncTaskBuilder builder = new ValidationSyncTask.ValidationSyncTaskBuilder(context, bundle);
        builder.tasks.add(userFollowTask);
        int status = builder.execute(); //save status

        //save status
        if(status == 1){
            bundle.putLong("arg:user_id", userFollowTask.followStateId);
            bundle.putString("arg:username", userFollowTask.displayName);
            bundle.putBoolean("arg:followed", follow);
        } else {
            bundle.putLong("arg:user_id", userId);
        }

        bundle.putInt("arg:status", status);

        return bundle;
    }

}
