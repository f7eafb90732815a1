/*
 * Sends the address from "arg:email_address" through one NewsletterSyncable run by a
 * ValidationSyncTask builder, and returns the bundle with that run's status under "arg:status". A
 * missing address is passed on as null, since this class does no checks of its own.
 */
package app.task.action;

import android.content.Context;
import android.os.Bundle;

import app.api.sync.NewsletterSyncable;
import app.sync.tasks.ValidationSyncTask;
import app.task.base.BaseTask;

public class EmailUpdateTask extends BaseTask {
    public String emailAddress;

    public EmailUpdateTask(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public void loadArguments(Bundle arguments) {
        this.emailAddress = arguments.getString("arg:email_address");
    }

    @Override
    public Object execute() {
        Context context = this.context;

        NewsletterSyncable syncable = new NewsletterSyncable(context, this.emailAddress);

        ValidationSyncTask.ValidationSyncTaskBuilder builder = new ValidationSyncTask.ValidationSyncTaskBuilder(context, this.arguments);
        builder.tasks.add(syncable);
        int result = builder.execute();
        this.arguments.putInt("arg:status", result);

        return this.arguments;
    }
}
