/*
 * Syncs the inbox conversation list, with an optional partial refresh of a given order range. On a
 * first page (after 0), it reads the highest order among inbox rows flagged 0 or 6 into lastOrder.
 * If that order is positive and both partial bounds are set, it collects the ids in that range and
 * queues a ConversationPartialSync. A ConversationSyncable is always queued after it, one execute
 * runs the whole queue, and conversation and message cleanUp follow before the status is stored.
 */
package app.task.action;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQueryBuilder;

import java.util.ArrayList;

import app.api.sync.ConversationPartialSync;
import app.api.sync.ConversationSyncable;
import app.badge.UriSqlMapper;
import app.badge.EmptyHolder;
import app.preferences.PepperPreferences;
import app.android.client.core.application.PepperApplication2;
import app.sync.tasks.ValidationSyncTask;
import app.task.base.BaseTask;
import app.util.ContentHelper;

public class SyncConversationsAction extends BaseTask {

    public long after = 0;
    /**
     * Not read from the bundle; execute resets it and sets it only on a first-page run.
     */
    public long lastOrder = 0;
    /**
     * The partial range is a descending window: partialAfter is the inclusive upper order and
     * partialNotAfter the inclusive lower one.
     */
    public long partialAfter = 0;
    public long partialNotAfter = 0;

    public SyncConversationsAction(Context context, Bundle bundle) {
        super(context, bundle);
    }

    @Override
    public void loadArguments(Bundle bundle) {
        after = bundle.getLong("arg:after", 0);
        partialAfter = bundle.getLong("arg:partial_after", 0);
        partialNotAfter = bundle.getLong("arg:partial_not_after", 0);
    }

    @Override
    public Object execute() {
        Context appContext = context;

        ValidationSyncTask.ValidationSyncTaskBuilder mainBuilder = new ValidationSyncTask.ValidationSyncTaskBuilder(appContext, bundle);
        PepperPreferences preferences = new PepperPreferences(appContext);
        StringBuilder sb = new StringBuilder();

        /**
         * fetch order
         */
        lastOrder = 0;
        // Stays null unless the partial query finds rows; this list, or null, is what goes to
        // ConversationSyncable.
        ArrayList<Long> conversationIds = null;

        // With a nonzero after, lastOrder stays 0, which also rules out the partial range below.
        if (after == 0) {
            sb.setLength(0);
            sb.append("conversation_lists_list_id");
            sb.append(" = ?");
            sb.append(" AND (");
            sb.append("conversation_lists_flags");
            sb.append(" = ? OR ");
            sb.append("conversation_lists_flags");
            sb.append(" = ?)");
            String selection = sb.toString();
            String[] selectionArgs = {"inboxConversations",
                    String.valueOf(0), String.valueOf(6)};
            sb.setLength(0);
            sb.append("conversation_lists_order");
            sb.append(" DESC");
            String sortOrderStr = sb.toString();
            // A limit query parameter of 1 is added to the list URI before it becomes the query
            // string.
            String uriStr = ContentHelper.buildUriString(UriSqlMapper.CONVERSATION_LISTS_URI.buildUpon()
                    .appendQueryParameter("limit", String.valueOf(1))
                    .build(), new EmptyHolder());
            SupportSQLiteQuery listsQuery = SupportSQLiteQueryBuilder.builder(uriStr)
                    .columns(new String[]{"conversation_lists_order"})
                    .selection(selection, selectionArgs)
                    .orderBy(sortOrderStr)
                    .create();
            Cursor c = PepperApplication2.sharedDatabase.query(listsQuery, null);
            if (c != null) {
                // Only the first row is read, so with the descending sort lastOrder is the largest
                // matching order, or 0 when no row matches.
                if (c.moveToNext()) {
                    lastOrder = c.getLong(c.getColumnIndex("conversation_lists_order"));
                }
                c.close();
            }
        }

        /**
         * sync conversations
         */

        if (partialAfter > 0 && partialNotAfter > 0 && lastOrder > 0) {
            // Reached only on a first-page run that found a positive lastOrder, since lastOrder is
            // 0 otherwise.
            long minSyncDate = System.currentTimeMillis();
            String[] conversationLists = {
                    "conversation_lists_conversation_id",
                    "conversation_lists_order",
                    "conversations_sync_date"
            };
            sb.setLength(0);
            sb.append("(");
            sb.append("conversation_lists_list_id");
            sb.append(" = ?");
            // Placeholders bind in order: list id, order <= partialAfter, order >=
            // partialNotAfter.
            String[] conversationListsWhere = {
                    "inboxConversations",
                    String.valueOf(partialAfter),
                    String.valueOf(partialNotAfter)
            };
            sb.append(") AND ");
            sb.append("conversation_lists_order");
            sb.append(" <= ? AND ");
            sb.append("conversation_lists_order");
            sb.append(" >= ?");
            String uriStr = ContentHelper.buildUriString(UriSqlMapper.CONVERSATION_LISTS_URI, new EmptyHolder());
            SupportSQLiteQuery partialQuery = SupportSQLiteQueryBuilder.builder(uriStr)
                    .columns(conversationLists)
                    .selection(sb.toString(), conversationListsWhere)
                    .orderBy("conversation_lists_order DESC")
                    .create();
            Cursor c = PepperApplication2.sharedDatabase.query(partialQuery, null);
            if (c != null) {
                int size = c.getCount();
                if (size > 0) {
                    // These locals shadow the fields, which keep the requested bounds; the locals
                    // hold the orders the rows actually cover.
                    long partialAfter = 0, partialNotAfter = 0;
                    conversationIds = new ArrayList<>(size);

                    while (c.moveToNext()) {
                        partialNotAfter = ContentHelper.collectLongColumn(c, "conversation_lists_conversation_id", conversationIds, "conversation_lists_order");
                        // partialAfter takes the first row order that does not exceed lastOrder.
                        // Example: lastOrder 300 and rows 400, 300 and 200 give partialAfter 300
                        // and partialNotAfter 200, while every row still goes through
                        // collectLongColumn.
                        if (partialAfter == 0 && (lastOrder == 0 || partialNotAfter <= lastOrder)) {
                            partialAfter = partialNotAfter;
                        }

                        long syncDate = c.getLong(c.getColumnIndex("conversations_sync_date"));
                        if (syncDate > 0) {
                            minSyncDate = Math.min(minSyncDate, syncDate);
                        }
                    }

                    // If every row order exceeds lastOrder, partialAfter stays 0 and no partial
                    // sync is queued, although the ids were still collected.
                    if (partialAfter > 0 && partialNotAfter > 0) {
                        ConversationPartialSync conversationPartialSync =
                                new ConversationPartialSync(appContext, sb, "inboxConversations",
                                        partialAfter, partialNotAfter, minSyncDate, conversationIds, false, false);
                        // Added before ConversationSyncable, so it sits first in the task list.
                        mainBuilder.tasks.add(conversationPartialSync);
                    }
                }
                c.close();
            }
        }

        // The StringBuilder is handed over as it stands; its text depends on which of the queries
        // above ran.
        ConversationSyncable conversationsSync = new ConversationSyncable(appContext, null, sb, "inboxConversations",
                preferences, after, lastOrder, conversationIds, false);
        mainBuilder.tasks.add(conversationsSync);

        // A single status covers every queued syncable.
        int status = mainBuilder.execute();

        app.data.dao.ConversationDao2 conversationDao = (app.data.dao.ConversationDao2) PepperApplication2.sharedDatabase.conversationDao();
        // Cleanup runs whatever status the sync produced.
        conversationDao.cleanUp();
        app.data.dao.MessageDaoImpl messageDao = (app.data.dao.MessageDaoImpl) PepperApplication2.sharedDatabase.messageDao();
        messageDao.cleanUp();

        bundle.putInt("arg:status", status);

        return bundle;
    }
}
