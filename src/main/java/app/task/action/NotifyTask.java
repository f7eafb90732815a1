/*
 * Runs an account deletion sync alone through app.sync.tasks.TaskRunner, a different class from
 * the TaskRunner in app.task.base. It logs the account out only when the returned status is 1. The
 * status is stored under arg:status in the returned Bundle.
 */
package app.task.action;

import com.pelnono.apps.android.tools.AccountUtils;
import android.content.Context;
import android.os.Bundle;

import app.api.sync.DeleteAccountSyncable;
import app.sync.tasks.TaskRunner;
import app.sync.tasks.Task;
import app.task.base.BaseTask;

import java.util.ArrayList;
import java.util.List;

public class NotifyTask extends BaseTask {

    public NotifyTask(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public Object execute() {
        final Context context = this.context;

        DeleteAccountSyncable sync = new DeleteAccountSyncable(context, null);

        List<Task> tasks = new ArrayList<>();

        tasks.add(sync);


        int status = new TaskRunner(context, tasks.toArray(new Task[tasks.size()])).runAll();
        if (status == 1) {

            AccountUtils.logout(context);
        }

        arguments.putInt("arg:status", status);

        return arguments;
    }
}
