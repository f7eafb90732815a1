/*
 * Runs a ConfigFetchSyncable through a ValidationSyncTask builder and returns the incoming bundle
 * with the task status and the syncable's key added.
 */
package app.task.action;

import android.content.Context;
import android.os.Bundle;

import app.api.sync.ConfigFetchSyncable;
import app.sync.base.StringSyncable;
import app.sync.tasks.ValidationSyncTask;
import app.sync.tasks2.ArgsTask;

public class FetchUriAction extends ArgsTask {

    public FetchUriAction(Context context, Bundle bundle) {
        super(context, bundle);
    }

    @Override
    public Object execute() {

        StringSyncable configFetch = new ConfigFetchSyncable(context);

        ValidationSyncTask.ValidationSyncTaskBuilder task = new ValidationSyncTask.ValidationSyncTaskBuilder(context, bundle);
        task.tasks.add(configFetch);
        int status = task.execute();
        // The key is read only after execute returns, so it carries whatever value the run left in
        // it.
        bundle.putString("arg:uri", configFetch.key);
        bundle.putInt("arg:status", status);

        return bundle;
    }
}
