/*
 * Loads messages for one conversation and can resolve a recipient by username. With no after bound
 * and a known conversation id, it first queries the local messages table for the newest sent time
 * among that conversation's messages with flag 0. That time is passed to
 * ConversationMessagesSyncable as earliestUpdate. If the sync returns 61478 for a username-only
 * request, a UserSyncable looks the user up and its result decides the final status and recipient
 * id. One StringBuilder is shared between building the query text and the syncable.
 */
package app.task.action;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;

import app.api.sync.ConversationMessagesSyncable;
import app.api.sync.UserSyncable;
import app.badge.EmptyHolder;
import app.android.client.core.application.PepperApplication2;
import app.preferences.PepperPreferences;
import app.provider.uri.ContentUris;
import app.sync.tasks.ValidationSyncTask;
import app.task.base.BaseTask;
import app.util.ContentHelper;
import androidx.sqlite.db.SupportSQLiteQueryBuilder;

public class ConversationLoadTask extends BaseTask {

    /**
     * 0 means no lower bound; the local newest-message lookup only runs in that case.
     */
    public long after = 0;
    public long conversationId = -1;
    public String username;
    public boolean insertConversation = false;
    public boolean markAsRead = false;

    public ConversationLoadTask(Context context, Bundle args) {
        super(context, args);
    }

    @Override
    public void loadArguments(Bundle args) {
        conversationId = args.getLong("arg:conversation_id", -1);
        username = args.getString("arg:username");
        markAsRead = args.getBoolean("arg:mark_as_read", false);
        insertConversation = args.getBoolean("arg:insert_conversation", false);
        after = args.getLong("arg:after", 0);
    }

    @Override
    public Object execute() {
        PepperPreferences settings = new PepperPreferences(appContext);
        StringBuilder urlBuilder = new StringBuilder();
        // Stays 0 when the lookup is skipped, the cursor is null or no row matches.
        long earliestUpdate = 0;
        String selection;
        String sortOrder;
        String uri;

        if (after == 0 && conversationId > -1) {
            // Together with the next two appends this forms a selection with two ? placeholders,
            // bound in order to the conversation id and flag 0 below.
            ContentHelper.resetAndAppendThree(urlBuilder, 0, "messages_conversation_id", " = ?", " AND ");
            urlBuilder.append("messages_flag");
            urlBuilder.append(" = ?");
            selection = urlBuilder.toString();

            // The builder is cleared so the sort clause does not carry the selection text; the
            // same builder is later handed to the syncable.
            urlBuilder.setLength(0);

            urlBuilder.append("messages_sent");
            urlBuilder.append(" DESC");
            sortOrder = urlBuilder.toString();
            // With messages_sent sorted DESC, the first row read is the latest sent time for the
            // conversation.
            uri = ContentHelper.buildUriString(ContentUris.messagesUri.buildUpon()
                    .appendQueryParameter("limit", String.valueOf(1)).build(), new EmptyHolder());

            SupportSQLiteQueryBuilder queryBuilder = SupportSQLiteQueryBuilder.builder(uri);
            queryBuilder.columns(new String[] {"messages_sent"});
            queryBuilder.selection(selection, new String[] {
                    String.valueOf(conversationId),
                    String.valueOf(0)
            });
            queryBuilder.orderBy(sortOrder);
            Cursor c = PepperApplication2.sharedDatabase.query(queryBuilder.create(), null);
            // Only one row is read, and the cursor is closed whether or not a row was found.
            if (c != null) {
                if (c.moveToNext()) {
                    earliestUpdate = c.getLong(c.getColumnIndex("messages_sent"));
                }
                c.close();
            }
        }

        ConversationMessagesSyncable sy = new ConversationMessagesSyncable(appContext, urlBuilder, settings, conversationId, username, markAsRead, insertConversation, after, earliestUpdate);
        ValidationSyncTask.ValidationSyncTaskBuilder syncTask = new ValidationSyncTask.ValidationSyncTaskBuilder(appContext, result);
        syncTask.tasks.add(sy);
        int status = syncTask.execute();

        // Requires all three conditions: status 61478, a non-empty username and no conversation
        // id. A request that had an id, or no name, keeps its original status.
        if (status == 61478 && !TextUtils.isEmpty(username) && conversationId == -1) {
            // look up the user by name to get the recipient id

            UserSyncable sc = new UserSyncable(appContext, -1, username, false, false);

            ValidationSyncTask.ValidationSyncTaskBuilder userTask = new ValidationSyncTask.ValidationSyncTaskBuilder(appContext, result);
            userTask.tasks.add(sc);
            int userStatus = userTask.execute();
            // On success the recipient id is added. Otherwise the lookup's status replaces 61478,
            // so the caller sees why the name could not be resolved.
            if (userStatus == 1) {
                result.putLong("arg:recipient_id", sc.ownUserId);
            } else {
                status = userStatus;
            }
        }
        result.putInt("arg:status", status);
        // The conversation id is read from the syncable after the sync rather than from the
        // argument.
        result.putLong("arg:conversation_id", sy.conversationId);
        return result;
    }
}
