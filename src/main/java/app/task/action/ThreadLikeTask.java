package app.task.action;

import android.content.Context;
import android.os.Bundle;

import app.api.sync.AddInfoLikeSyncable;
import app.badge.ErrorDisplay;
import app.sync.tasks.ValidationSyncTask;
import app.task.base.BaseTask;

/**
 * Sends a like or unlike for a thread's additional info.
 */
public class ThreadLikeTask extends BaseTask {

    public long threadId = -1;
    public long threadTypeId = -1;
    public long threadAdditionalInfoId = -1;
    public boolean like = true;

    public ThreadLikeTask(Context context, Bundle args) {
        super(context, args);
    }

    @Override
    public void loadArguments(Bundle args) {
        threadId = args.getLong("arg:thread_id", -1);
        threadTypeId = args.getLong("arg:thread_type_id", -1);
        threadAdditionalInfoId = args.getLong("arg:thread_additional_info_id", -1);
        // Defaults to false when missing, unlike the true field default.
        like = args.getBoolean("arg:like");
    }

    @Override
    public Object execute() {
        AddInfoLikeSyncable tl = new AddInfoLikeSyncable(appContext, threadId, threadTypeId, threadAdditionalInfoId, like);
        ValidationSyncTask.ValidationSyncTaskBuilder syncTask = new ValidationSyncTask.ValidationSyncTaskBuilder(appContext, result);
        syncTask.tasks.add(tl);
        int status = syncTask.execute();
        // A returned info id that is not -1 and differs from the thread type id replaces a success
        // status with a mapped error code.
        if (status == 1 && tl.infoId != -1 && threadTypeId != tl.infoId) {
            status = ErrorDisplay.mapErrorCode(tl.infoId);
        }
        result.putInt("arg:status", status);
        // Echoes the requested id, not the one returned by the server.
        result.putLong("arg:thread_additional_info_id", threadAdditionalInfoId);
        return result;
    }
}
