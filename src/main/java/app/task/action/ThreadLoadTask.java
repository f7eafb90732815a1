/*
 * Fetches one thread and works out a status from it. A successful fetch can redirect to another
 * thread id, map a returned code to an error, or keep the plain sync status.
 */
package app.task.action;

import android.content.Context;
import android.os.Bundle;

import app.api.sync.ThreadFetchSyncable;
import app.badge.ErrorDisplay;
import app.preferences.PepperPreferences;
import app.sync.tasks.ValidationSyncTask.ValidationSyncTaskBuilder;
import app.task.base.BaseTask;

public class ThreadLoadTask extends BaseTask {

    public long threadId;
    public long threadTypeId;

    public ThreadLoadTask(Context context, Bundle args) {
        super(context, args);
        threadId = -1;
        threadTypeId = -1;
    }

    @Override
    public void loadArguments(Bundle extras) {
        threadId = extras.getLong("arg:thread_id", -1);
        threadTypeId = extras.getLong("arg:thread_type_id", -1);
    }

    @Override
    public Object execute() {
        final Context context = taskContext;

        final ThreadFetchSyncable threadFetchSyncable = new ThreadFetchSyncable(context,
                new PepperPreferences(context), threadId, null);
        final ValidationSyncTaskBuilder builder = new ValidationSyncTaskBuilder(context, taskArgs);
        builder.tasks.add(threadFetchSyncable);
        final int syncStatus = builder.execute();

        int result;
        if (syncStatus == 1) {
            final long newThreadId = threadFetchSyncable.firstPageId;
            // The redirect is checked first: with threadId 10 and firstPageId 12, the new id is
            // stored under "arg:thread_id" and the status becomes 24576.
            if (newThreadId != -1 && newThreadId != threadId) {
                taskArgs.putLong("arg:thread_id", newThreadId);
                result = 24576;
            } else {
                final long lastErrorCode = threadFetchSyncable.lastPageId;
                // Otherwise, a lastPageId other than -1 that differs from threadTypeId is mapped
                // to an error; with the default threadTypeId of -1, any such value is mapped.
                if (lastErrorCode != -1 && threadTypeId != lastErrorCode) {
                    result = ErrorDisplay.mapErrorCode(lastErrorCode);

                } else {
                    result = syncStatus;
                }
            }
        } else {
            result = syncStatus;
        }

        // afterSync is called for every outcome, before the status is stored.
        afterSync(threadFetchSyncable);

        taskArgs.putInt("arg:status", result);
        return taskArgs;
    }
}
