/*
 * Runs an expiry sync for one thread and, after a status of 1, replaces that status with a more
 * specific code taken from what the sync reports back. The resulting status, and possibly a new
 * thread id, are written into the returned Bundle.
 */
package app.task.action;

import android.content.Context;
import android.os.Bundle;

import app.api.sync.ThreadExpirySyncable;
import app.sync.tasks.ValidationSyncTask;
import app.task.base.BaseTask;

public class ThreadExpireTask extends BaseTask {

    public boolean expire;
    public long threadId = -1;
    public long threadTypeId = -1;

    public ThreadExpireTask(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public void readArguments(Bundle arguments) {
        threadId = arguments.getLong("arg:thread_id", -1);
        threadTypeId = arguments.getLong("arg:thread_type_id", -1);
        // A missing arg:expire counts as true, which selects source id 40961 below; false selects
        // 40963.
        expire = arguments.getBoolean("arg:expire", true);

    }

    @Override
    public Object execute() {
        final Context context = this.context;

        ThreadExpirySyncable.ThreadExpiryBuilder syncBuilder = new ThreadExpirySyncable.ThreadExpiryBuilder(context);
        syncBuilder.threadId = threadId;
        syncBuilder.sourceId = expire ? 40961 : 40963;
        ThreadExpirySyncable sync = (ThreadExpirySyncable) syncBuilder.create();

        ValidationSyncTask.ValidationSyncTaskBuilder builder = new ValidationSyncTask.ValidationSyncTaskBuilder(context, arguments);
        builder.tasks.add(sync);
        int status = builder.execute();
        // Only a status of 1 is refined. An expiryTime of -1, or one equal to threadTypeId, skips
        // the code mapping. Example: expiryTime 2 with threadTypeId 5 gives status 20484, and any
        // value above 4 gives 20483.
        if (status == 1) {
            // Map the returned expiry code to a status code
            if (sync.expiryTime > -1 && threadTypeId != sync.expiryTime) {
                if (sync.expiryTime == 1) {
                    status = 20480;
                } else if (sync.expiryTime == 2) {
                    status = 20484;
                } else if (sync.expiryTime == 3) {
                    status = 20481;
                } else if (sync.expiryTime == 4) {
                    status = 20482;
                } else {
                    status = 20483;
                }
            } else if (sync.expiryId > -1 && sync.expiryId != threadId) {
                // Reached only when the expiry time did not apply; a thread id that differs from
                // the current one replaces arg:thread_id alongside this status.
                status = 24576;
                arguments.putLong("arg:thread_id", sync.expiryId);
            }
        }

        arguments.putInt("arg:status", status);

        return arguments;
    }
}
