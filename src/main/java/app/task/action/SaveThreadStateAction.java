/*
 * Builds a SavedThreadSync from the thread id, the save flag and an optional serialized session
 * payload, and runs it through a ValidationSyncTask builder. It then echoes the status and all of
 * its inputs back into the returned bundle.
 */
package app.task.action;

import android.content.Context;
import android.os.Bundle;

import app.api.sync.SavedThreadSync;
import app.exploration.model.JsonPayload;
import app.sync.tasks.ValidationSyncTask;
import app.task.base.BaseTask;

public class SaveThreadStateAction extends BaseTask {
    public long threadId = -1;
    /**
     * loadArguments sets this to -1, not 0, when "arg:thread_type_id" is missing.
     */
    public long threadTypeId = 0;
    public boolean save = true;
    public JsonPayload userSession;

    public SaveThreadStateAction(Context context, Bundle bundle) {
        super(context, bundle);
    }

    @Override
    public void loadArguments(Bundle bundle) {
        threadId = bundle.getLong("arg:thread_id", -1);
        threadTypeId = bundle.getLong("arg:thread_type_id", -1);
        save = bundle.getBoolean("arg:save", true);
        // Null when the key is absent; a value of any other type throws ClassCastException here.
        userSession = (JsonPayload) bundle.getSerializable("arg:ocular_context");
    }

    @Override
    public Object execute() {
        SavedThreadSync.Builder builder = new SavedThreadSync.Builder(context);
        builder.threadId = threadId;
        builder.saved = save;
        builder.userSession = userSession;
        // The builder only collects the values; the sync is constructed directly from the
        // builder's fields.
        SavedThreadSync savedSync = new SavedThreadSync(
                builder.context, builder.threadId, builder.saved, builder.userSession
        );

        ValidationSyncTask.ValidationSyncTaskBuilder task = new ValidationSyncTask.ValidationSyncTaskBuilder(context, bundle);
        task.tasks.add(savedSync);
        int status = task.execute();

        bundle.putInt("arg:status", status);
        bundle.putLong("arg:thread_id", threadId);
        // The type id is not used by the sync and is only passed back to the caller.
        bundle.putLong("arg:thread_type_id", threadTypeId);
        bundle.putBoolean("arg:saved", save);
        bundle.putSerializable("arg:ocular_context", userSession);

        return bundle;
    }
}
