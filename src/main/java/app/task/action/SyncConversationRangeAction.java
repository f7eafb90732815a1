/*
 * Looks up local inbox conversation-list rows whose order lies in the requested range, and
 * collects their conversation ids and earliest positive sync date. When the rows give positive
 * bounds, it runs a ConversationPartialSync over them. Conversation and message cleanUp run
 * afterwards whatever the outcome.
 */
package app.task.action;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQueryBuilder;

import java.util.ArrayList;

import app.api.sync.ConversationPartialSync;
import app.badge.UriSqlMapper;
import app.badge.EmptyHolder;
import app.android.client.core.application.PepperApplication2;
import app.sync.tasks.ValidationSyncTask;
import app.task.base.BaseTask;
import app.util.ContentHelper;

public class SyncConversationRangeAction extends BaseTask {

    /**
     * Upper bound on conversation_lists_order; notAfter below is the lower bound, and both bounds
     * are inclusive.
     */
    public long after = 0;
    public long notAfter = 0;

    public SyncConversationRangeAction(Context context, Bundle bundle) {
        super(context, bundle);
    }

    @Override
    public void loadArguments(Bundle bundle) {
        after = bundle.getLong("arg:after", 0);
        notAfter = bundle.getLong("arg:not_after", 0);
    }

    @Override
    public Object execute() {
        Context appContext = context;

        StringBuilder sb = new StringBuilder();
        // Returned as is when the cursor is null or empty, or when it yields a non-positive bound,
        // since no sync runs in those cases.
        int status = 2;
        // Starts at the current time, so only positive sync dates earlier than now can lower it.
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
        // Bound to the placeholders in order: list id, order <= after, order >= notAfter. For
        // example, after 500 and notAfter 100 select orders 100 through 500.
        String[] conversationListsWhere = {
                "inboxConversations",
                String.valueOf(after),
                String.valueOf(notAfter)
        };
        sb.append(") AND ");
        sb.append("conversation_lists_order");
        sb.append(" <= ? AND ");
        sb.append("conversation_lists_order");
        sb.append(" >= ?");
        // The string built from the list URI is passed where the query builder takes its table
        // name.
        String uriStr = ContentHelper.buildUriString(UriSqlMapper.CONVERSATION_LISTS_URI, new EmptyHolder());
        SupportSQLiteQuery rangeQuery = SupportSQLiteQueryBuilder.builder(uriStr)
                .columns(conversationLists)
                .selection(sb.toString(), conversationListsWhere)
                .orderBy("conversation_lists_order DESC")
                .create();
        Cursor c = PepperApplication2.sharedDatabase.query(rangeQuery, null);
        if (c != null) {
            int size = c.getCount();
            if (size > 0) {
                long rangeAfter = 0, rangeNotAfter = 0;
                ArrayList<Long> conversationIds = new ArrayList<>(size);

                while (c.moveToNext()) {
                    // The returned value is used as the row's order. With the descending sort, the
                    // first row sets rangeAfter and the last row leaves rangeNotAfter at the
                    // lowest order.
                    rangeNotAfter = ContentHelper.collectLongColumn(c, "conversation_lists_conversation_id", conversationIds, "conversation_lists_order");
                    if (rangeAfter == 0) {
                        rangeAfter = rangeNotAfter;
                    }

                    long syncDate = c.getLong(c.getColumnIndex("conversations_sync_date"));
                    if (syncDate > 0) {
                        minSyncDate = Math.min(minSyncDate, syncDate);
                    }
                }

                if (rangeAfter > 0 && rangeNotAfter > 0) {
                    ValidationSyncTask.ValidationSyncTaskBuilder rangeTask = new ValidationSyncTask.ValidationSyncTaskBuilder(appContext, bundle);
                    // The request's own after value is passed as the upper bound; rangeAfter only
                    // decides whether the sync runs. The StringBuilder holding the selection is
                    // handed over as well.
                    rangeTask.tasks.add(new ConversationPartialSync(appContext, sb, "inboxConversations",
                            this.after, rangeNotAfter, minSyncDate, conversationIds, true, false));
                    status = rangeTask.execute();
                }
            }
            c.close();
        }

        app.data.dao.ConversationDao2 conversationDao = (app.data.dao.ConversationDao2) PepperApplication2.sharedDatabase.conversationDao();
        // Both cleanups run even when no sync was attempted.
        conversationDao.cleanUp();
        app.data.dao.MessageDaoImpl messageDao = (app.data.dao.MessageDaoImpl) PepperApplication2.sharedDatabase.messageDao();
        messageDao.cleanUp();

        bundle.putInt("arg:status", status);

        return bundle;
    }
}
