/*
 * Refreshes configuration by running a single ConfigurationSyncable, built with PepperPreferences,
 * through a TaskRunner, and stores runAll's result under "arg:status" in the returned task bundle.
 */
package app.task.action;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;

import app.api.sync.ConfigurationSyncable;
import app.preferences.PepperPreferences;
import app.sync.tasks.Task;
import app.sync.tasks.TaskRunner;
import app.task.base.BaseTask;

public class SyncTask extends BaseTask {
    public SyncTask(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public Object run() {
        Context context = SyncTask.this.context;
        ConfigurationSyncable configTask = new ConfigurationSyncable(context, new PepperPreferences(context));
        ArrayList<Task> tasks = new ArrayList<>();
        tasks.add(configTask);
        // No readArgs override is defined here, so no argument from the bundle shapes this sync.
        TaskRunner runner = new TaskRunner(context, tasks.toArray(new Task[tasks.size()]));
        int status = runner.runAll();
        bundle.putInt("arg:status", status);
        return bundle;
    }
}
