/*
 * Deletes one conversation by running a delete sync for its id through a ValidationSyncTask
 * builder, then stores the resulting status under arg:status in the Bundle it returns.
 */
package app.task.action;

import android.content.Context;
import android.os.Bundle;

import app.api.sync.ConversationDeleteSync;
import app.sync.tasks.ValidationSyncTask;
import app.task.base.BaseTask;

public class ConversationTask extends BaseTask {

    public long conversationId;

    public ConversationTask(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public void readArguments(Bundle arguments) {
        // No default is given, so a missing key yields 0 from Bundle.getLong rather than -1 as in
        // the other tasks.
        conversationId = arguments.getLong("arg:conversation_id");

    }

    @Override
    public Object execute() {
        final Context context = this.context;

        ConversationDeleteSync sync = new ConversationDeleteSync(context, conversationId);
        ValidationSyncTask.ValidationSyncTaskBuilder builder = new ValidationSyncTask.ValidationSyncTaskBuilder(context, arguments);
        builder.tasks.add(sync);
        int status = builder.execute();

        arguments.putInt("arg:status", status);

        return arguments;
    }
}
