/*
 * Fetches a ThreadMutexSyncable for one thread and reports the sync status. When the fetch
 * succeeds with a mutex id that differs from the expected thread type id, it reports instead the
 * error that ErrorDisplay maps that id to.
 */
package app.task.action;

import android.content.Context;
import android.os.Bundle;

import app.api.sync.ThreadMutexSyncable;
import app.badge.ErrorDisplay;
import app.sync.tasks.ValidationSyncTask.ValidationSyncTaskBuilder;
import app.task.base.BaseTask;

public class ThreadTypeTask2 extends BaseTask {

    public long threadId;
    public long threadTypeId;

    public ThreadTypeTask2(Context context, Bundle args) {
        super(context, args);
        threadId = -1;
        threadTypeId = -1;
    }

    @Override
    public void loadArguments(final Bundle extras) {
        // Both ids default to -1.
        threadId = extras.getLong("arg:thread_id", -1);
        threadTypeId = extras.getLong("arg:thread_type_id", -1);
    }

    @Override
    public Object execute() {
        final Context context = taskContext;
        final ThreadMutexSyncable threadMutexSyncable = new ThreadMutexSyncable(context, threadId,
                null);
        final ValidationSyncTaskBuilder builder = new ValidationSyncTaskBuilder(context, taskArgs);
        builder.tasks.add(threadMutexSyncable);
        final int syncStatus = builder.execute();

        int result;
        if (syncStatus == 1) {
            final long lastErrorCode = threadMutexSyncable.mutexId;
            // Example: threadTypeId 4 with mutexId 4 or -1 keeps status 1, while mutexId 6 gives
            // mapErrorCode(6); a failed sync passes its own status through.
            if (lastErrorCode != -1 && threadTypeId != lastErrorCode) {
                result = ErrorDisplay.mapErrorCode(lastErrorCode);
            } else {
                result = syncStatus;
            }
        } else {
            result = syncStatus;
        }

        taskArgs.putInt("arg:status", result);
        return taskArgs;
    }
}
