/*
 * Fetches account setting groups with AccountSettingsSync, run directly through a TaskRunner
 * rather than a ValidationSyncTask batch. It returns the task bundle with the status and, when the
 * status is 1, the fetched groups.
 */
package app.task.action;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;

import app.api.sync.AccountSettingsSync;
import app.sync.tasks.Task;
import app.sync.tasks.TaskRunner;
import app.task.base.BaseTask;

public class SettingGroupsTask extends BaseTask {
    public SettingGroupsTask(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public Object run() {
        Context context = SettingGroupsTask.this.context;
        AccountSettingsSync settingTask = new AccountSettingsSync(context);

        //execute list of task
        ArrayList<Task> tasks = new ArrayList<>();
        tasks.add(settingTask);
        // The list is turned into an array because the TaskRunner constructor takes Task[];
        // runAll's int is the status stored below.
        int status = new TaskRunner(context, tasks.toArray(new Task[tasks.size()])).runAll();

        //save status
        bundle.putInt("arg:status", status);

        //return the setting groups on success
        if (status == 1) {
            bundle.putParcelableArrayList("res_setting_groups", settingTask.groups);
        }
        return bundle;
    }
}
