/*
 * Syncs updates for one thread and then the thread itself in a single builder call, then
 * reconciles the outcome. After a status of 1, it may swap in a new thread id or an error status
 * taken from the fetched data. In each such case it also marks the update as synced.
 */
package app.task.action;

import android.content.Context;
import android.os.Bundle;

import app.api.sync.ThreadFetchSyncable;
import app.api.sync.ThreadUpdatesSyncable;
import app.badge.CoroutineUtilsKt;
import app.badge.ErrorDisplay;
import app.preferences.PepperPreferences;
import app.sync.tasks.ValidationSyncTask;
import app.task.base.BaseTask;

public class ThreadTypeTask extends BaseTask {
    public long threadTypeId = -1;
    public long threadId = -1;
    public long threadUpdateId = -1;

    public ThreadTypeTask(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public void loadArguments(Bundle arguments) {
        this.threadId = arguments.getLong("arg:thread_id", -1);
        this.threadTypeId  = arguments.getLong("arg:thread_type_id", -1);
        this.threadUpdateId  = arguments.getLong("arg:thread_update_id", -1);
    }

    @Override
    public Object execute() {
        Context context = this.context;

        ThreadUpdatesSyncable.Builder updatesBuilder = new ThreadUpdatesSyncable.Builder(context);
        updatesBuilder.threadId = this.threadId;
        updatesBuilder.updateId = this.threadUpdateId;
        updatesBuilder.sourceId = 40963;
        ThreadUpdatesSyncable updatesSyncable = (ThreadUpdatesSyncable) updatesBuilder.create();

        PepperPreferences preferences = new PepperPreferences(context);
        // Its firstPageId and lastPageId are read after the run to decide the final status.
        ThreadFetchSyncable threadSyncable = new ThreadFetchSyncable(context, preferences, this.threadId, null);

        ValidationSyncTask.ValidationSyncTaskBuilder builder = new ValidationSyncTask.ValidationSyncTaskBuilder(context, this.arguments);

        builder.tasks.add(updatesSyncable);
        builder.tasks.add(threadSyncable);
        int result = builder.execute();

        if (result == 1) {
            // For threadId 10 and firstPageId 12, the bundle gets thread id 12 and the status
            // becomes 24576. A firstPageId of -1 or 10 falls through to the type check.
            if (threadSyncable.firstPageId != -1 && threadSyncable.firstPageId != this.threadId) {
                //--new thread id was generated
                this.arguments.putLong("arg:thread_id", threadSyncable.firstPageId);
                result = 24576;
            } else if (threadSyncable.lastPageId != -1 &&
                this.threadTypeId != threadSyncable.lastPageId) {

                // Reached only when no new thread id was found and the fetched value differs from
                // "arg:thread_type_id"; the status becomes the mapped error code.
                result = ErrorDisplay.mapErrorCode(threadSyncable.lastPageId);
            }

            // Called whichever branch ran, but only after a status of 1.
            CoroutineUtilsKt.onThreadUpdateSynced(this.threadUpdateId);
        }

        this.arguments.putInt("arg:status", result);
        return this.arguments;
    }
}
