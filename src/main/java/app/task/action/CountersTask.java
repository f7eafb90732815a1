/*
 * Fetches one page of a thread list through ThreadListRequest, run as the single task of a
 * ValidationSyncTask batch. readArgs fills the fields from the argument bundle and from
 * DefaultPreferences. run copies them onto the request builder, executes the batch and returns the
 * task bundle with the resulting status under "arg:status".
 */
package app.task.action;

import android.content.Context;
import android.os.Bundle;

import app.api.sync.ThreadListRequest;
import app.preferences.DefaultPreferences;
import app.sync.tasks.ValidationSyncTask;
import app.task.base.BaseTask;

public class CountersTask extends BaseTask {
    public int days;
    public long groupId = -1;
    public boolean cacheEnabled = true;
    public String accountKey = null;
    public int page = 1;
    public boolean includeCounters = false;

    public CountersTask(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public void readArgs(Bundle arguments) {
        // Defaults: 30 for "arg:days" and page 1.
        days = arguments.getInt("arg:days", 30);
        // Stays -1 when the bundle has no group id, and the value goes to the request builder
        // unchanged.
        groupId = arguments.getLong("arg:group_id", -1);
        includeCounters = arguments.getBoolean("arg:include_counters", false);
        page = arguments.getInt("arg:page", 1);

        //read preferences
        DefaultPreferences preferences = new DefaultPreferences(context);
        // These two come from stored preferences, not from the arguments, so nothing a caller puts
        // in the bundle can set them.
        cacheEnabled = preferences.isIncludeLocalDeals(context);
        accountKey = preferences.getLocationFilter(context);
    }

    @Override
    public Object run() {
        Context context = CountersTask.this.context;

        ThreadListRequest.Builder requestBuilder = new ThreadListRequest.Builder(context);
        requestBuilder.page = page;
        requestBuilder.days = days;
        requestBuilder.groupId = groupId;
        requestBuilder.local = cacheEnabled;
        requestBuilder.locationIds = accountKey;
        requestBuilder.useDirectUrl = true;
        requestBuilder.useSearchFilter = includeCounters;
        ThreadListRequest task = requestBuilder.build();

        //execute list of task
        ValidationSyncTask.ValidationSyncTaskBuilder builder = new ValidationSyncTask.ValidationSyncTaskBuilder(context, bundle);
        builder.tasks.add(task);
        int status = builder.execute();

        //save status
        bundle.putInt("arg:status", status);

        return bundle;
    }
}
