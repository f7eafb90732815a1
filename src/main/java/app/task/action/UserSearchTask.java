/*
 * Runs a UserSearchSyncable. loadArguments reads the query and search options, and execute maps
 * them onto the request's builder, builds the request from the builder's fields, runs it through a
 * validation builder and passes it to afterSync before storing the status.
 */
package app.task.action;

import android.content.Context;
import android.os.Bundle;

import app.api.sync.UserSearchSyncable;
import app.preferences.PepperPreferences;
import app.sync.tasks.ValidationSyncTask.ValidationSyncTaskBuilder;
import app.task.base.BaseTask;

public class UserSearchTask extends BaseTask {

    public boolean usernameMustStartWithQuery;
    public boolean getBadges;
    public boolean insertInList;
    public int limit;
    public String query;
    public boolean sortByUsername;
    public int page;

    public UserSearchTask(Context context, Bundle args) {
        super(context, args);
        page = 1;
    }

    @Override
    public void loadArguments(Bundle extras) {
        query = extras.getString("arg:query");
        // Defaults are page 1, limit 25 and insertInList true, with the other flags false.
        page = extras.getInt("arg:page", 1);
        getBadges = extras.getBoolean("arg:get_badges", false);
        usernameMustStartWithQuery = extras.getBoolean(
                "arg:username_must_start_with_query", false);
        sortByUsername = extras.getBoolean("arg:sort_by_username", false);
        insertInList = extras.getBoolean("arg:insert_in_list", true);
        limit = extras.getInt("arg:limit", 25);
    }

    @Override
    public Object execute() {
        final Context context = taskContext;
        final UserSearchSyncable.Builder builder = new UserSearchSyncable.Builder(context);
        builder.query = query;
        builder.pageIndex = page;
        // The badge flag is sent as the cache switch, and the prefix rule bypasses the builder and
        // goes straight to the constructor.
        builder.useCache = getBadges;
        builder.withSort = this.sortByUsername;
        builder.pageSize = limit;
        builder.includeResults = this.insertInList;
        // Preferences are created from the builder's context only when the builder left them
        // unset.
        if (builder.settings == null) {
            builder.settings = new PepperPreferences(builder.context);
        }
        // Arguments are positional, so their order must match the constructor's parameters.
        final UserSearchSyncable sync = new UserSearchSyncable(builder.context, builder.settings,
                builder.query, builder.pageIndex, builder.useCache, this.usernameMustStartWithQuery,
                builder.withSort, builder.includeResults, builder.pageSize);

        final ValidationSyncTaskBuilder syncTaskBuilder = new ValidationSyncTaskBuilder(context, taskArgs);
        syncTaskBuilder.tasks.add(sync);
        final int syncStatus = syncTaskBuilder.execute();

        // afterSync runs whatever the status.
        afterSync(sync);

        taskArgs.putInt("arg:status", syncStatus);
        return taskArgs;
    }
}
