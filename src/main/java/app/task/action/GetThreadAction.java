/*
 * Reads a thread id from the bundle, runs a ThreadSuggestionsSync for it inside a
 * ValidationSyncTask builder, and returns the same bundle with the task status stored under
 * "arg:status".
 */
package app.task.action;

import android.content.Context;
import android.os.Bundle;

import app.api.sync.ThreadSuggestionsSync;
import app.sync.tasks.ValidationSyncTask;
import app.task.base.BaseTask;

public class GetThreadAction extends BaseTask {
    /**
     * Stays -1 when "arg:thread_id" is absent, and that value is passed to the sync unchanged.
     */
    public long threadId = -1;

    public GetThreadAction(Context context, Bundle bundle) {
        super(context, bundle);
    }

    @Override
    public void loadArguments(Bundle bundle) {
        threadId = bundle.getLong("arg:thread_id", -1);
    }

    @Override
    public Object execute() {
        ThreadSuggestionsSync threadSuggestions = new ThreadSuggestionsSync(context, threadId);

        ValidationSyncTask.ValidationSyncTaskBuilder task = new ValidationSyncTask.ValidationSyncTaskBuilder(context, bundle);
        task.tasks.add(threadSuggestions);
        int status = task.execute();

        bundle.putInt("arg:status", status);

        return bundle;
    }
}
