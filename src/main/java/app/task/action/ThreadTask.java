/*
 * Syncs a thread's top comments by running one TopCommentsSync for threadId in a
 * ValidationSyncTask batch, and returns the task bundle with the status under "arg:status".
 */
package app.task.action;

import android.content.Context;
import android.os.Bundle;

import app.api.sync.TopCommentsSync;
import app.sync.tasks.ValidationSyncTask;
import app.task.base.BaseTask;

public class ThreadTask extends BaseTask {
    public long threadId = -1;

    public ThreadTask(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public void readArgs(Bundle arguments) {
        // A missing "arg:thread_id" leaves -1, which TopCommentsSync receives unchanged.
        threadId = arguments.getLong("arg:thread_id", -1);
    }

    @Override
    public Object run() {
        Context context = ThreadTask.this.context;
        TopCommentsSync threadSync = new TopCommentsSync(context, threadId);
        ValidationSyncTask.ValidationSyncTaskBuilder builder = new ValidationSyncTask.ValidationSyncTaskBuilder(context, bundle);
        builder.tasks.add(threadSync);
        int status = builder.execute(); //save status
        bundle.putInt("arg:status", status);
        return bundle;
    }
}
