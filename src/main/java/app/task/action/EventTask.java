/*
 * Syncs a single event by running one EventSync through a ValidationSyncTask batch, and returns
 * the task bundle with the batch status under "arg:status".
 */
package app.task.action;

import android.content.Context;
import android.os.Bundle;

import app.api.sync.EventSync;
import app.sync.tasks.ValidationSyncTask;
import app.task.base.BaseTask;

public class EventTask extends BaseTask{
    public long eventId = -1;

    public EventTask(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public void readArgs(Bundle arguments) {
        // With no "arg:event_id" in the bundle, the -1 default is handed to EventSync as is.
        eventId = arguments.getLong("arg:event_id", -1);
    }

    @Override
    public Object run() {
        Context context = EventTask.this.context;
        EventSync threadSync = new EventSync(context, eventId);
        ValidationSyncTask.ValidationSyncTaskBuilder builder = new ValidationSyncTask.ValidationSyncTaskBuilder(context, bundle);
        builder.tasks.add(threadSync);
        int status = builder.execute(); //save status
        bundle.putInt("arg:status", status);
        return bundle;
    }
}
