/*
 * Builds and runs a full sync of a user's actions, preceded by a partial sync of a local window
 * when one applies, all through one ValidationSyncTask builder. When after is 0,
 * getPartialRealAfter reads the newest locally stored update time. The partial step runs only if
 * that value and both partial bounds are positive. The final status goes into the arguments Bundle
 * under arg:status.
 */
package app.task.action;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQueryBuilder;

import app.api.sync.UserActionsPartialSync;
import app.api.sync.UserActionsSync;
import app.badge.EmptyHolder;
import app.badge.UriSqlMapper;
import app.android.client.core.application.PepperApplication2;
import app.provider.uri.ContentUris;
import app.sync.tasks.ValidationSyncTask;
import app.task.base.BaseTask;
import app.util.ContentHelper;

import java.util.ArrayList;
import java.util.List;

public class ActionsSyncTask extends BaseTask {

    public long userId = -1;
    public long partialAfter = 0;
    public long partialNotAfter = 0;
    public long after = 0;

    public ActionsSyncTask(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public void readArguments(Bundle arguments) {
        userId = arguments.getLong("arg:user_id", -1);
        after = arguments.getLong("arg:after", 0);
        partialAfter = arguments.getLong("arg:partial_after", 0);
        partialNotAfter = arguments.getLong("arg:partial_not_after", 0);
    }

    @Override
    public Object execute() {
        final Context context = this.context;

        ValidationSyncTask.ValidationSyncTaskBuilder builder = new ValidationSyncTask.ValidationSyncTaskBuilder(context, arguments);

        // Shared scratch buffer: getPartialRealAfter and the partial query each reset it before
        // use, and whatever it holds at the end is handed to both sync objects.
        StringBuilder sb = new StringBuilder();

        ArrayList<Long> ids = null;
        long partialRealAfter = 0;
        // With a nonzero after, partialRealAfter stays 0, which also rules out the partial step
        // below.
        if (after == 0) {
            partialRealAfter = getPartialRealAfter(userId, sb);
        }

        // Example: partialAfter 500, partialNotAfter 100 and a newest local update of 600 select
        // rows updated between 100 and 500 for the partial sync.
        if (partialAfter > 0 && partialNotAfter > 0 && partialRealAfter > 0) {
            long since = System.currentTimeMillis();

            sb.setLength(0);
            sb.append("actions_user_id").append(" = ? AND ")
                    .append("actions_updated");
            ContentHelper.appendThreeStrings(sb, " <= ? AND ", "actions_updated", " >= ?");

            String[] args = new String[]{String.valueOf(userId), String.valueOf(partialAfter), String.valueOf(partialNotAfter)};

            String uriString = ContentHelper.buildUriString(UriSqlMapper.ACTIONS_THREADS_MERCHANTS_URI, new EmptyHolder());
            SupportSQLiteQuery sqlQuery = SupportSQLiteQueryBuilder.builder(uriString)
                    .columns(new String[]{"actions_id", "actions_updated", "actions_sync_date"})
                    .selection(sb.toString(), args)
                    .orderBy("actions_updated DESC")
                    .create();

            Cursor cursor = PepperApplication2.sharedDatabase.query(sqlQuery, null);
            if (cursor != null) {
                final int count = cursor.getCount();
                if (count > 0) {
                    ids = new ArrayList<>(count);
                    long from = 0;
                    long to = 0;
                    // Newest rows come first, so from is the first nonzero value collectLongColumn
                    // returns and to is the last one, while since shrinks to the oldest positive
                    // sync date.
                    while (cursor.moveToNext()) {
                        to = ContentHelper.collectLongColumn(cursor, "actions_id", ids, "actions_updated");
                        if (from == 0) {
                            from = to;
                        }

                        long ts = cursor.getLong(cursor.getColumnIndex("actions_sync_date"));
                        if (ts > 0) {
                            since = Math.min(since, ts);
                        }
                    }

                    // No partial sync is added unless both values are positive, though ids may
                    // already have been filled by then.
                    if (from > 0 && to > 0) {
                        UserActionsPartialSync actionsSync = new UserActionsPartialSync(context, sb,
                                userId, from, to, since, ids, false);
                        builder.tasks.add(actionsSync);
                    }
                }

                cursor.close();
            }

        }

        // Always added after any partial sync; ids is null unless the partial query returned rows.
        UserActionsSync sync = new UserActionsSync(context, sb, userId, after, partialRealAfter, ids);
        builder.tasks.add(sync);

        int statusSync = builder.execute();
        arguments.putInt("arg:status", statusSync);

        return arguments;
    }

    /**
     * Returns the largest actions_updated for the user by asking for a single row, through a limit
     * query parameter on the URI and a descending order. Returns 0 when the cursor is null or
     * holds no row.
     */
    private long getPartialRealAfter(long userId, StringBuilder sb) {
        sb.setLength(0);
        sb.append("actions_user_id").append(" = ?");
        String selection = sb.toString();

        sb.setLength(0);
        String orderBy = ContentHelper.appendTwoStrings(sb, "actions_updated", " DESC");
        String url = ContentHelper.buildUriString(ContentUris.actionsUri.buildUpon()
                .appendQueryParameter("limit", String.valueOf(1)).build(), new EmptyHolder());
        SupportSQLiteQuery query = SupportSQLiteQueryBuilder.builder(url)
                .columns(new String[]{"actions_updated"})
                .selection(selection, new String[]{String.valueOf(userId)})
                .orderBy(orderBy)
                .create();
        Cursor cursor = PepperApplication2.sharedDatabase.query(query, null);
        long result = 0;
        if (cursor != null) {
            if (cursor.moveToNext()) {
                result = cursor.getLong(cursor.getColumnIndex("actions_updated"));
            }

            cursor.close();
        }

        return result;
    }
}
