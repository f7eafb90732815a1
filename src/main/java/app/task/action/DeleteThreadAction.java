/*
 * Reads a thread id from the bundle, runs a ThreadUpdatesSyncable2 for it inside a
 * ValidationSyncTask builder, and writes the resulting status into the same bundle under
 * "arg:status" before returning it.
 */
package app.task.action;

import android.content.Context;
import android.os.Bundle;

import app.api.sync.ThreadUpdatesSyncable2;
import app.sync.tasks.ValidationSyncTask;
import app.task.base.BaseTask;

public class DeleteThreadAction extends BaseTask {
    /**
     * Stays -1 when the bundle has no "arg:thread_id", and that value is passed to the syncable
     * unchanged.
     */
    public long threadId = -1;

    public DeleteThreadAction(Context context, Bundle bundle) {
        super(context, bundle);
    }

    @Override
    public void loadArguments(Bundle bundle) {
        threadId = bundle.getLong("arg:thread_id", -1);
    }

    @Override
    public Object execute() {
        ThreadUpdatesSyncable2 threadUpdates = new ThreadUpdatesSyncable2(context, threadId, null);

        ValidationSyncTask.ValidationSyncTaskBuilder task = new ValidationSyncTask.ValidationSyncTaskBuilder(context, bundle);
        task.tasks.add(threadUpdates);
        int status = task.execute();

        bundle.putInt("arg:status", status);

        return bundle;
    }
}
