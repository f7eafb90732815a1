/*
 * Creates or continues a conversation in up to two sync runs on one builder: an optional
 * PostReplySync, then a SendMessageSync built from the loaded arguments. The send step runs only
 * when the first step was skipped or returned 1. Any message id the send yields replaces the
 * conversation id, which is written back into the bundle with the status.
 */
package app.task.action;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.api.sync.SendMessageSync;
import app.exploration.model.JsonPayload;
import app.sync.startup.PostReplySync;
import app.sync.tasks.ValidationSyncTask;
import app.task.base.BaseTask;

public class ConversationCreateTask extends BaseTask {
    public long conversationId = -1;
    public long recipientId;
    public long userId;
    public String formId;
    public String username;
    public String content;
    public JsonPayload ocularContext;

    public ConversationCreateTask(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public void loadArguments(Bundle arguments) {
        this.formId = arguments.getString("arg:form_id");
        this.conversationId = arguments.getLong("arg:conversation_id", -1);
        this.userId = arguments.getLong("arg:user_id", -1);
        this.username = arguments.getString("arg:username");
        this.content = arguments.getString("arg:content");
        this.recipientId = arguments.getLong("arg:recipient_id");
        this.ocularContext = (JsonPayload)arguments.getSerializable("arg:ocular_context");
    }

    @Override
    public Object execute() {
        Context context = this.context;
        // Taken once so the reply sync and the message builder receive the same time value.
        long timeStamp = System.currentTimeMillis();

        ValidationSyncTask.ValidationSyncTaskBuilder builder = new ValidationSyncTask.ValidationSyncTaskBuilder(context, this.arguments);

        // Starts at 1 so that skipping the reply step still lets the send step run.
        int opState = 1;
        // The reply step needs either a known conversation id or a non-empty username; with
        // conversationId -1 and an empty or null username it is skipped.
        if (this.conversationId != -1 || !TextUtils.isEmpty(this.username)) {
            PostReplySync postSync = new PostReplySync(context, timeStamp, this.userId, this.formId, this.conversationId, this.username, this.recipientId, this.content);
            //--first sync item
            builder.tasks.add(postSync);
            opState = builder.execute();
        }

        if (opState == 1) {
            SendMessageSync.Builder messageBuilder = new SendMessageSync.Builder(context);
            messageBuilder.content = this.formId;
            messageBuilder.userId = timeStamp;
            messageBuilder.messageId = this.conversationId;
            messageBuilder.messageText = this.username;
            messageBuilder.conversationKey = this.content;
            messageBuilder.threadId = this.userId;
            messageBuilder.timestamp = this.recipientId;
            messageBuilder.throwOnError = false;
            messageBuilder.showErrorMessage = true;
            messageBuilder.settings = this.ocularContext;
            SendMessageSync sendMessageSync = messageBuilder.build();

            // Clearing is needed because the builder is reused; without it the PostReplySync would
            // run a second time alongside the send.
            builder.tasks.clear();
            builder.tasks.add(sendMessageSync);

            opState = builder.execute();
            long messageID = sendMessageSync.messageId;
            // A returned -1 keeps the loaded id, so "arg:conversation_id" can still be -1 when
            // neither id exists.
            if (messageID != -1) {
                this.conversationId = messageID;
            }
        }

        this.arguments.putInt("arg:status", opState);
        this.arguments.putLong("arg:conversation_id", this.conversationId);

        return this.arguments;
    }
}
