/*
 * Finds which stored thread-list rows need syncing and syncs them together. readArgs reads the
 * list criteria. For user, merchant or event lists it forces every visibility flag on; otherwise
 * it takes them from DefaultPreferences. run queries the cached list table for rows whose order
 * lies between the two time bounds and walks the cursor, splitting rows into ranges at separator
 * rows. It builds one ThreadListSyncable per range and executes all of them in one
 * ValidationSyncTask batch. The returned task bundle holds the status, which stays 2 when no range
 * was found.
 */
package app.task.action;

import app.cache.CacheKeys;
import app.util.ContentHelper;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.sqlite.db.SupportSQLiteQueryBuilder;

import java.util.ArrayList;

import app.api.sync.ThreadListSyncable;
import app.badge.CoroutineUtilsKt;
import app.badge.EmptyHolder;
import app.badge.TextWithArgs;
import app.android.client.core.application.PepperApplication2;
import app.preferences.DefaultPreferences;
import app.sync.tasks.ValidationSyncTask;
import app.task.base.BaseTask;

public class ThreadListsTask extends BaseTask {
    public long groupId = -1;
    public long threadTypeId = 0;
    public long userId = -1;
    public boolean allowGroups = true;
    public boolean allowThreads = true;
    public boolean allowUsers = true;
    public int orderBy = 0;
    public String filter;
    /**
     * Used as the upper bound of the order window, because run keeps rows with thread_lists_order
     * <= afterTime, while notAfterTime below is the lower bound.
     */
    public long afterTime = 0;
    public long eventId = -1;
    public long merchantId = -1;
    public long notAfterTime = 0;

    public ThreadListsTask(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public void readArgs(Bundle arguments) {
        orderBy = arguments.getInt("arg:order_by", 0);
        groupId = arguments.getLong("arg:group_id", -1);
        threadTypeId = arguments.getLong("arg:thread_type_id", 0);
        userId = arguments.getLong("arg:user_id", -1);
        merchantId = arguments.getLong("arg:merchant_id", -1);
        eventId = arguments.getLong("arg:event_id", -1);
        afterTime = arguments.getLong("arg:after", 0);
        notAfterTime = arguments.getLong("arg:not_after", 0);
        // A user, merchant or event id makes readArgs bypass preferences: all three flags are set
        // true and filter is cleared to null.
        boolean isUserList = (userId != -1 || merchantId!=-1 || eventId!=-1);
        if(isUserList){
            allowGroups = true;
            allowThreads = true;
            allowUsers = true;
            filter = null;
        } else {
            // Each flag comes from its own preference; run later passes allowGroups on as expired,
            // allowThreads as showExpired and allowUsers as local.
            DefaultPreferences preferences = new DefaultPreferences(context);
            allowGroups = preferences.isIncludeExpiredDeals(context);
            allowThreads = preferences.isIncludeExpiredDiscussions(context);
            allowUsers = preferences.isIncludeLocalDeals(context);
            filter = preferences.getLocationFilter(context);
        }
    }

    @Override
    public Object run() {

        StringBuilder selectionBuilder = new StringBuilder();

        // time starts at now and is lowered to the oldest positive sync date seen in the current
        // range; it becomes each syncable's referenceDate.
        long time = System.currentTimeMillis();

        //get the cache key for this request
        String cacheKey = CacheKeys.threadListId(selectionBuilder, orderBy, threadTypeId, groupId, userId, merchantId, eventId);

        //get first thread_ids saved in db that match criteria
        String[] order_projection = {"threads_id", "thread_lists_order", "threads_sync_date", "union_type"};
        TextWithArgs textWithArgs = CoroutineUtilsKt.createThreadQuery(context, selectionBuilder, orderBy, threadTypeId, groupId, userId, merchantId, eventId);
        // The buffer is cleared here, so whatever threadListId or createThreadQuery left in it
        // does not reach the selection built next.
        selectionBuilder.setLength(0);
        // Example: query text "a = ?" gives "(a = ?) AND thread_lists_order <= ? AND
        // thread_lists_order >= ?"; with empty text only the two order bounds remain.
        if (!TextUtils.isEmpty(textWithArgs.text)) {
            selectionBuilder.append("(");
            selectionBuilder.append(textWithArgs.text);
            selectionBuilder.append(") AND ");
        }

        selectionBuilder.append("thread_lists_order");
        selectionBuilder.append(" <= ? AND ");
        selectionBuilder.append("thread_lists_order");
        selectionBuilder.append(" >= ?");

        String cacheWithId = ContentHelper.buildUriString(CacheKeys.threadListUri(cacheKey), new EmptyHolder());

        SupportSQLiteQueryBuilder builder = SupportSQLiteQueryBuilder.builder(cacheWithId);
        builder.columns(order_projection);
        // The bound values are appended after the query's own arguments, matching the placeholder
        // order. With afterTime 500 and notAfterTime 100, orders 100 to 500 match; with both at
        // their default 0, only order 0 matches.
        builder.selection(selectionBuilder.toString(), DatabaseUtils.appendSelectionArgs(textWithArgs.arguments, new String[]{String.valueOf(afterTime), String.valueOf(notAfterTime)}));

        // The table name is the URI string built from the cache key, and no ordering is set here,
        // so ranges follow the order in which rows come back.
        Cursor cursorOrder = PepperApplication2.sharedDatabase.query(builder.create(), null);

        long startOrder = 0;
        long endOrder = 0;
        long syncDate;

        ArrayList<ThreadListSyncable> syncables = null;
        // A null cursor or zero rows leaves syncables null, which skips the sync and keeps status
        // 2.
        if (cursorOrder != null) {
            int count = cursorOrder.getCount();
            if (count > 0) {
                //first collect all the order values and sync dates from the database
                syncables = new ArrayList<>();
                ArrayList<Long> threadIds = new ArrayList<>(count);
                while (cursorOrder.moveToNext()) {

                    String typeValue = cursorOrder.getString(cursorOrder.getColumnIndex("union_type"));

                    // Rows whose union_type is "2" act as separators: they close the open range,
                    // if there is one, and add no thread id themselves.
                    if ("2".equals(typeValue)){
                        // A range is open only after a row with a non-zero order; a separator with
                        // no open range is ignored, so ids, time and bounds carry over into the
                        // next range.
                        if (startOrder > 0L && endOrder > 0L) {
                            //add sync
                            ThreadListSyncable.Builder syncableBuilder = new ThreadListSyncable.Builder(context);
                            syncableBuilder.buffer = selectionBuilder;
                            syncableBuilder.listType = threadTypeId;
                            syncableBuilder.groupId = groupId;
                            syncableBuilder.orderBy = orderBy;
                            syncableBuilder.userId = userId;
                            syncableBuilder.merchantId = merchantId;
                            syncableBuilder.eventId = eventId;
                            syncableBuilder.expired = allowGroups;
                            syncableBuilder.showExpired = allowThreads;
                            syncableBuilder.local = allowUsers;
                            syncableBuilder.locationIds = filter;
                            syncableBuilder.afterTimestamp = startOrder;
                            syncableBuilder.notAfterTimestamp = endOrder;
                            syncableBuilder.referenceDate = time;
                            // remote is true only when the separator is the cursor's last row.
                            // Rows 500, 400, separator, 300 give a range 500-400 with remote
                            // false, then 300-300 built after the loop with remote true.
                            syncableBuilder.remote = cursorOrder.isLast();
                            syncableBuilder.threadIds = threadIds;
                            ThreadListSyncable syncable = syncableBuilder.build();
                            syncables.add(syncable);
                            // Reset to now so the next range's referenceDate reflects only its own
                            // sync dates.
                            time = System.currentTimeMillis();
                            //start a new range
                            threadIds = new ArrayList<>();
                            startOrder = 0;
                            endOrder = 0;
                        }

                    } else {
                        long order;

                        // threadIds holds only the current range's ids; a new list is started
                        // after each range is added.
                        threadIds.add(cursorOrder.getLong(cursorOrder.getColumnIndex("threads_id")));
                        order = cursorOrder.getLong(cursorOrder.getColumnIndex("thread_lists_order"));

                        // Example: orders 500 then 400 set startOrder 500 and endOrder 400; a row
                        // with order 0 never opens a range on its own.
                        if (startOrder == 0) {
                            startOrder = order;
                        }
                        endOrder = order;

                        syncDate = cursorOrder.getLong(cursorOrder.getColumnIndex("threads_sync_date"));
                        // Zero or negative sync dates are skipped so they cannot pull
                        // referenceDate down.
                        if (syncDate > 0) {
                            time = Math.min(time, syncDate);
                        }
                    }
                }

                // Rows after the last separator form a final range, always marked remote; if the
                // cursor ended on a separator, nothing is open and no range is added.
                if (startOrder > 0L && endOrder > 0L) {
                    //add sync for the remaining range
                    ThreadListSyncable.Builder syncableBuilder = new ThreadListSyncable.Builder(context);
                    syncableBuilder.buffer = selectionBuilder;
                    syncableBuilder.listType = threadTypeId;
                    syncableBuilder.groupId = groupId;
                    syncableBuilder.orderBy = orderBy;
                    syncableBuilder.userId = userId;
                    syncableBuilder.merchantId = merchantId;
                    syncableBuilder.eventId = eventId;
                    syncableBuilder.expired = allowGroups;
                    syncableBuilder.showExpired = allowThreads;
                    syncableBuilder.local = allowUsers;
                    syncableBuilder.locationIds = filter;
                    syncableBuilder.afterTimestamp = startOrder;
                    syncableBuilder.notAfterTimestamp = endOrder;
                    syncableBuilder.referenceDate = time;
                    syncableBuilder.remote = true;
                    syncableBuilder.threadIds = threadIds;
                    ThreadListSyncable syncable = syncableBuilder.build();
                    syncables.add(syncable);
                }
            }
            cursorOrder.close();
        }

        int status = 2;

        // All ranges go into one batch, so status is the result of that single execute, not one
        // value per range.
        if (syncables != null && !syncables.isEmpty()) {//if I have to sync

            ValidationSyncTask.ValidationSyncTaskBuilder builder2 = new ValidationSyncTask.ValidationSyncTaskBuilder(context, bundle);
            for (ThreadListSyncable syncable : syncables) {
                builder2.tasks.add(syncable);
            }
            status = builder2.execute();
        }

        //save status
        bundle.putInt("arg:status", status);
        return bundle;
    }
}
