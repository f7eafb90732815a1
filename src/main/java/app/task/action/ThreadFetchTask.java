/*
 * Runs a single ThreadKeywordSuggestionsSync for the thread id from the arguments through a
 * validation builder and returns the argument bundle with the sync status under "arg:status".
 */
package app.task.action;

import android.content.Context;
import android.os.Bundle;

import app.api.sync.ThreadKeywordSuggestionsSync;
import app.sync.tasks.ValidationSyncTask.ValidationSyncTaskBuilder;
import app.task.base.BaseTask;

public class ThreadFetchTask extends BaseTask {

    public long threadId;

    public ThreadFetchTask(Context context, Bundle args) {
        super(context, args);
        threadId = -1;
    }

    @Override
    public void loadArguments(final Bundle extras) {
        // Without "arg:thread_id" the id stays -1, and the sync is still run with it.
        threadId = extras.getLong("arg:thread_id", -1);
    }

    @Override
    public Object execute() {
        final Context context = taskContext;

        final ThreadKeywordSuggestionsSync sync = new ThreadKeywordSuggestionsSync(context,
                threadId);
        final ValidationSyncTaskBuilder builder = new ValidationSyncTaskBuilder(context, taskArgs);
        builder.tasks.add(sync);
        // Nothing from the sync object itself is copied into the result.
        final int syncStatus = builder.execute();
        taskArgs.putInt("arg:status", syncStatus);
        return taskArgs;
    }
}
