/*
 * Syncs one group by wrapping a GroupSyncable in a ValidationSyncTask batch; run executes it and
 * returns the task bundle carrying the status under "arg:status".
 */
package app.task.action;

import android.content.Context;
import android.os.Bundle;

import app.api.sync.GroupSyncable;
import app.sync.tasks.ValidationSyncTask;
import app.task.base.BaseTask;

public class GroupTask extends BaseTask {
    public long groupId = -1;

    public GroupTask(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public void readArgs(Bundle arguments) {
        // A missing "arg:group_id" leaves -1, which run passes to GroupSyncable unchanged.
        groupId = arguments.getLong("arg:group_id", -1);
    }

    @Override
    public Object run() {
        Context context = GroupTask.this.context;
        GroupSyncable groupTask = new GroupSyncable(context, groupId);
        ValidationSyncTask.ValidationSyncTaskBuilder builder = new ValidationSyncTask.ValidationSyncTaskBuilder(context, bundle);
        builder.tasks.add(groupTask);
        // The int from execute is the only result written back; nothing is read from groupTask
        // afterwards.
        int status = builder.execute(); //save status

        //save status
        bundle.putInt("arg:status", status);
        return bundle;
    }
}
