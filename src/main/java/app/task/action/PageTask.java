/*
 * Syncs one page of followed users with FollowingUsersSyncable inside a ValidationSyncTask batch,
 * and returns the task bundle with the status under "arg:status".
 */
package app.task.action;

import android.content.Context;
import android.os.Bundle;

import app.api.sync.FollowingUsersSyncable;
import app.sync.tasks.ValidationSyncTask;
import app.task.base.BaseTask;

public class PageTask extends BaseTask {
    public int page = 1;

    public PageTask(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public void readArgs(Bundle arguments) {
        // Defaults to page 1 when the bundle has no "arg:page"; the number goes to the syncable
        // unchanged, with no range check here.
        page = arguments.getInt("arg:page", 1);
    }

    @Override
    public Object run() {
        Context context = PageTask.this.context;
        FollowingUsersSyncable task = new FollowingUsersSyncable(context, true, page);
        ValidationSyncTask.ValidationSyncTaskBuilder builder = new ValidationSyncTask.ValidationSyncTaskBuilder(context, bundle);
        builder.tasks.add(task);
        int status = builder.execute(); //save status
        //save status
        bundle.putInt("arg:status", status);
        return bundle;
    }
}
