/*
 * Template for tasks that run one fetch syncable through ValidationSyncTask. The subclass builds
 * the syncable in createSyncItem, and execute stores the returned status under "arg:status".
 */
package app.sync.tasks2;

import android.content.Context;
import android.os.Bundle;

import app.api.sync.BaseFetchSyncable;
import app.sync.tasks.ValidationSyncTask;
import app.task.base.BaseTask;

public abstract class PagedSyncTask<Sync extends BaseFetchSyncable> extends BaseTask {

    public int page = 1;

    public PagedSyncTask(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public void readArguments(Bundle arguments) {
        // Defaults to 1. execute does not use it itself, so only createSyncItem can apply it to
        // the request.
        page = arguments.getInt("arg:page", 1);
    }

    @Override
    public Object execute() {
        Sync sync = createSyncItem(context);
        ValidationSyncTask.ValidationSyncTaskBuilder builder = new ValidationSyncTask.ValidationSyncTaskBuilder(context, result);
        builder.tasks.add(sync);
        int status = builder.execute();
        result.putInt("arg:status", status);
        return result;
    }

    public abstract Sync createSyncItem(Context context);
}
