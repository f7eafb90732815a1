/*
 * Fetches a thread through one ThreadRequest built from the thread id and the additional info id,
 * with source id 40963. After a run returning 1, the additional info stored for that id is cleared
 * through CoroutineUtilsKt. The status is written back into the bundle in every case.
 */
package app.task.action;

import android.content.Context;
import android.os.Bundle;

import app.api.sync.ThreadRequest;
import app.badge.CoroutineUtilsKt;
import app.sync.tasks.ValidationSyncTask;
import app.task.base.BaseTask;

/**
 * Thread info task is used to fetch more info from thread
 *
 */
public class ThreadInfoTask extends BaseTask {
    public long threadAdditionalInfoId = -1;
    public long threadId = -1;

    public ThreadInfoTask(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public void loadArguments(Bundle arguments) {
        this.threadId = arguments.getLong("arg:thread_id", -1);
        this.threadAdditionalInfoId = arguments.getLong("arg:thread_additional_info_id", -1);
    }

    @Override
    public Object execute() {
        Context context = this.context;

        ThreadRequest.ThreadRequestBuilder requestBuilder = new ThreadRequest.ThreadRequestBuilder(context);
        requestBuilder.threadId = this.threadId;
        // The additional info id is sent as the request's postId.
        requestBuilder.postId = this.threadAdditionalInfoId;
        requestBuilder.sourceId = 40963;
        ThreadRequest request = (ThreadRequest) requestBuilder.create();

        ValidationSyncTask.ValidationSyncTaskBuilder builder = new ValidationSyncTask.ValidationSyncTaskBuilder(context, this.arguments);

        builder.tasks.add(request);
        int result = builder.execute();

        if (result == 1) {
            // Runs only after status 1, so other results leave that info in place; with a missing
            // argument, the id cleared is -1.
            CoroutineUtilsKt.clearAdditionalInfo(this.threadAdditionalInfoId);
        }

        this.arguments.putInt("arg:status", result);
        return this.arguments;
    }
}
