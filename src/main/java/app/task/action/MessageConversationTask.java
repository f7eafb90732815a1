/*
 * Sends a previously buffered message. It reads the message row for "arg:buffer_id", joined with
 * its rich content, straight from the Room database. When exactly one row matches, it builds a
 * SendMessageSync from that row plus the loaded arguments and runs it. The id the send yields is
 * stored under "arg:conversation_id", and the status stored is 1 whatever the query or send
 * returned.
 */
package app.task.action;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import app.api.sync.SendMessageSync;
import app.android.client.core.application.PepperApplication2;
import app.data.dao.MessageDao;
import app.data.dao.MessageDaoImpl;
import app.exploration.model.JsonPayload;
import app.sync.tasks.ValidationSyncTask;
import app.task.base.BaseTask;
import androidx.room.RoomSQLiteQuery;

public class MessageConversationTask extends BaseTask {
    public long bufferId = -1;
    public long recipientId;
    public String formId;
    public String username;
    public JsonPayload ocularContext;

    public MessageConversationTask(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public void loadArguments(Bundle arguments) {
        this.formId = arguments.getString("arg:form_id");
        this.bufferId = arguments.getLong("arg:buffer_id", -1);
        this.username = arguments.getString("arg:username");
        this.recipientId = arguments.getLong("arg:recipient_id");
        this.ocularContext = (JsonPayload)arguments.getSerializable("arg:ocular_context");
    }

    @Override
    public Object execute() {
        Context context = this.context;

        MessageDao messageDao = PepperApplication2.sharedDatabase.messageDao();
        // the buffered message together with its rich content
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
            "SELECT * FROM messages INNER JOIN rich_content ON (rich_content_object_id = messages_id AND rich_content_object_type = 4) OR (rich_content_object_id = messages_buffer_id) WHERE messages_buffer_id = ?",
            1);
        // Binds the single placeholder; with a missing argument bufferId is -1 and the query looks
        // for messages_buffer_id = -1.
        query.bindLong(1, this.bufferId);
        // The query goes through the DAO implementation's database handle, so the DAO must be a
        // MessageDaoImpl or the cast throws.
        Cursor cursor = ((MessageDaoImpl) messageDao).__db.query(query, null);

        if (cursor != null) {
            // A row count other than one, including zero or several rich content matches from the
            // OR join, sends nothing.
            if (cursor.getCount() == 1) {
                String conversationKey = null;
                long fromId = -1;
                long messageId = -1;
                // Set only when the first row could be read, so the send is skipped if moveToFirst
                // fails despite the count check.
                boolean okay = false;

                if (cursor.moveToFirst()) {
                    messageId = cursor.getLong(cursor.getColumnIndex("messages_conversation_id"));
                    conversationKey = cursor.getString(cursor.getColumnIndex("rich_content_content"));
                    fromId = cursor.getLong(cursor.getColumnIndex("messages_sender"));
                    okay = true;
                }

                // Closed before the network step so the cursor is not held open during the send.
                cursor.close();

                if (okay) {
                    SendMessageSync.Builder messageBuilder = new SendMessageSync.Builder(context);
                    messageBuilder.content = this.formId;
                    messageBuilder.userId = this.bufferId;
                    messageBuilder.messageId = messageId;
                    messageBuilder.messageText = this.username;
                    messageBuilder.conversationKey = conversationKey;
                    messageBuilder.threadId = fromId;
                    messageBuilder.timestamp = this.recipientId;
                    messageBuilder.throwOnError = false;
                    messageBuilder.showErrorMessage = true;
                    messageBuilder.settings = this.ocularContext;
                    SendMessageSync sendMessageSync = messageBuilder.build();

                    ValidationSyncTask.ValidationSyncTaskBuilder builder = new ValidationSyncTask.ValidationSyncTaskBuilder(context, this.arguments);
                    builder.tasks.add(sendMessageSync);
                    // Its return value is ignored; only the message id the sync exposes afterwards
                    // is read.
                    builder.execute();
                    this.arguments.putLong("arg:conversation_id", sendMessageSync.messageId);
                }
            } else {
                cursor.close();
            }
        }

        this.arguments.putInt("arg:status", 1);
        return this.arguments;
    }
}
