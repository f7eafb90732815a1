/*
 * Template for tasks that run one background group-list sync. execute sets background mode, the
 * list type from getSyncType and the thread type from "arg:thread_type_id", then lets
 * configureBuilder adjust the builder. It runs the syncable through ValidationSyncTask and stores
 * its status under "arg:status".
 */
package app.sync.tasks2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;

import app.api.sync.GroupListSyncable;
import app.sync.tasks.ValidationSyncTask;
import app.task.base.BaseTask;

public abstract class SyncRequestTask extends BaseTask {

    /**
     * -1 when the argument is absent; it is passed to the builder unchanged.
     */
    public long threadTypeId = -1L;

    public SyncRequestTask(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void readArguments(Bundle arguments) {
        threadTypeId = arguments.getLong("arg:thread_type_id", -1);
    }

    @Override
    public Object execute() {
        GroupListSyncable.GroupListBuilder builder = GroupListSyncable.builder(context);
        builder.background = true;
        builder.listType = getSyncType();
        builder.threadType = threadTypeId;

        // Called after the defaults are set, so an override can replace any of them before build.
        configureBuilder(builder);
        GroupListSyncable sync = builder.build();

        ValidationSyncTask.ValidationSyncTaskBuilder taskBuilder = new ValidationSyncTask.ValidationSyncTaskBuilder(context, result);
        taskBuilder.tasks.add(sync);
        int status = taskBuilder.execute();
        result.putInt("arg:status", status);
        return result;
    }

    /**
     * Does nothing here; SectionThreadTask's override calls super first and then sets the section.
     */
    public void configureBuilder(GroupListSyncable.GroupListBuilder builder) {
        // Child classes can configure the builder
    }

    public abstract int getSyncType();
}
