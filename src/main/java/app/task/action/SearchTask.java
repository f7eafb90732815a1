/*
 * Runs a thread search. loadArguments fills both its own fields and the inherited list fields, and
 * execute queues an optional group list fetch and a ThreadListRequest on one validation builder,
 * then passes the request to afterSync and stores the status.
 */
package app.task.action;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;

import app.api.sync.GroupListSyncable;
import app.api.sync.GroupListSyncable.GroupListBuilder;
import app.api.sync.ThreadListRequest;
import app.sync.tasks.ValidationSyncTask.ValidationSyncTaskBuilder;

public class SearchTask extends ThreadListSyncTask {

    public String query;
    public boolean showClearance;
    public long merchantId;
    public int page;

    public SearchTask(Context context, Bundle args) {
        super(context, args);
        showClearance = true;
        merchantId = -1;
        page = 1;
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public void loadArguments(final Bundle extras) {
        loadOnStart = false;
        query = extras.getString("arg:query");
        page = extras.getInt("arg:page", 1);
        orderBy = extras.getInt("arg:order_by", 0);
        // A missing type id is 0 here, not -1, so it matches neither 3 nor 5 below.
        threadTypeId = extras.getLong("arg:thread_type_id", 0L);
        groupId = extras.getLong("arg:group_id", -1);
        merchantId = extras.getLong("arg:merchant_id", -1);

        // Both flags come from the same "arg:show_expired" key and default to true, like the local
        // and clearance flags.
        vibrateEnabled = extras.getBoolean("arg:show_expired", true);
        soundEnabled = extras.getBoolean("arg:show_expired", true);
        lightEnabled = extras.getBoolean("arg:show_local", true);
        showClearance = extras.getBoolean("arg:show_clearance", true);
    }

    @Override
    public Bundle execute() {
        final Context context = taskContext;

        final ValidationSyncTaskBuilder vstb = new ValidationSyncTaskBuilder(context, this.taskArgs);

        // For type ids 3 and 5, a group list of list type 0 for thread type 2 is queued ahead of
        // the search itself.
        if (threadTypeId == 3L
                || threadTypeId == 5L) {
            final GroupListBuilder groupListBuilder = GroupListSyncable.builder(context);
            groupListBuilder.listType = 0;
            groupListBuilder.threadType = 2L;
            vstb.tasks.add(groupListBuilder.build());
        }

        final ThreadListRequest.Builder builder = new ThreadListRequest.Builder(context);
        builder.query = query;
        builder.page = page;
        builder.orderBy = orderBy;
        builder.typeId = threadTypeId;
        builder.groupId = groupId;
        builder.merchantId = merchantId;
        // Unlike the other flags, the location filter (ringtone) is not read in loadArguments and
        // keeps whatever value it already had.
        builder.showMascot = true;
        builder.expiredFlag = vibrateEnabled;
        builder.includeExpired = soundEnabled;
        builder.local = lightEnabled;
        builder.locationIds = ringtone;
        builder.clearance = showClearance;
        final ThreadListRequest threadListRequest = builder.build();

        vstb.tasks.add(threadListRequest);
        // One status covers both requests when the group list is queued.
        final int syncStatus = vstb.execute();

        afterSync(threadListRequest);

        taskArgs.putInt("arg:status", syncStatus);
        return taskArgs;
    }
}
