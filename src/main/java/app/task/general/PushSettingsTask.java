/*
 * Fetches push notification settings through a ValidationSyncTask builder and always stores the
 * status under arg:status.
 */
package app.task.general;

import android.content.Context;
import android.os.Bundle;

import app.api.sync.PushSettingsSync;
import app.sync.tasks.ValidationSyncTask;
import app.task.base.BaseTask;

public class PushSettingsTask extends BaseTask {

    public PushSettingsTask(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public Object execute() {
        final Context context = this.context;
        PushSettingsSync sync = new PushSettingsSync(context);
        ValidationSyncTask.ValidationSyncTaskBuilder builder = new ValidationSyncTask.ValidationSyncTaskBuilder(context, arguments);
        builder.tasks.add(sync);
        int status = builder.execute();

        // The settings list is added under res:pepper_push_notification_settings only when the
        // status is 1; for any other status this task does not set that key.
        if (status == 1) {
            arguments.putParcelableArrayList("res:pepper_push_notification_settings", sync.settings);
        }

        arguments.putInt("arg:status", status);

        return arguments;
    }
}
