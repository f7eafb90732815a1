/*
 * Base for tasks whose syncs are supplied by subclasses through configure. execute runs them once;
 * if the status is 61460 it reads the current Firebase token. When a token exists, it registers
 * the device with it and runs the configured syncs again on a fresh builder; otherwise it hands
 * the device sync to DeviceSyncScheduler. onFinish is called on every path before the final status
 * is stored.
 */
package app.task.action;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.iid.FirebaseInstanceId;

import app.api.sync.DeviceRegistrationSync;
import app.backgroundjob.scheduler.DeviceSyncScheduler;
import app.badge.CoroutineUtilsKt;
import app.sync.tasks.ValidationSyncTask;
import app.task.base.BaseTask;

public abstract class FirebaseTokenTask extends BaseTask {
    public FirebaseTokenTask(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public Object execute() {
        Context context = this.context;
        ValidationSyncTask.ValidationSyncTaskBuilder builder = new ValidationSyncTask.ValidationSyncTaskBuilder(context, this.arguments);
        configure(context, builder);

        int result = builder.execute();
        if (result == 61460) {
            String token = CoroutineUtilsKt.getToken(FirebaseInstanceId.getInstance());

            if (!TextUtils.isEmpty(token)) {
                // register the device again, then retry the configured syncs
                ValidationSyncTask.ValidationSyncTaskBuilder retryBuilder = new ValidationSyncTask.ValidationSyncTaskBuilder(context, this.arguments);
                // Added ahead of the configured syncs so that the registration comes first in the
                // retry list.
                DeviceRegistrationSync deviceRegistration = new DeviceRegistrationSync(
                    context,
                    true, null, null,
                    token,
                    null,
                    null, null);

                retryBuilder.tasks.add(deviceRegistration);
                // configure can therefore be called twice per execute, each time on a new builder.
                configure(context, retryBuilder);
                result = retryBuilder.execute();
            } else {
                // In this branch the status stays 61460.
                DeviceSyncScheduler.enqueue(context);
            }
        }

        onFinish();
        this.arguments.putInt("arg:status", result);
        return this.arguments;
    }

    public void onFinish() {

    }

    public abstract void configure(Context context, ValidationSyncTask.ValidationSyncTaskBuilder builder);
}
