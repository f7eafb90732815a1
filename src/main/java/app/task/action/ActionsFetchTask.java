/*
 * Looks up a user's locally stored actions whose update time falls in a given window, then hands
 * their ids and time bounds to a partial sync run through a ValidationSyncTask builder.
 * readArguments fills userId, after and notAfter from the Bundle before execute builds the query
 * from them. The outcome is written back into the same Bundle under arg:status, and execute
 * returns that Bundle.
 */
package app.task.action;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQueryBuilder;

import app.api.sync.UserActionsPartialSync;
import app.badge.EmptyHolder;
import app.badge.UriSqlMapper;
import app.android.client.core.application.PepperApplication2;
import app.sync.tasks.ValidationSyncTask;
import app.task.base.BaseTask;
import app.util.ContentHelper;

import java.util.ArrayList;
import java.util.List;

public class ActionsFetchTask extends BaseTask {

    /**
     * Defaults to -1 when arg:user_id is absent; after and notAfter default to 0 in the same way.
     */
    public long userId = -1;
    public long after = 0;
    public long notAfter = 0;

    public ActionsFetchTask(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public void readArguments(Bundle arguments) {
        userId = arguments.getLong("arg:user_id", -1);
        after = arguments.getLong("arg:after", 0);
        notAfter = arguments.getLong("arg:not_after", 0);
    }

    @Override
    public Object execute() {
        final Context context = this.context;

        StringBuilder sb = new StringBuilder();

        int status;
        // Starts at the current time and only moves earlier, to the oldest positive
        // actions_sync_date seen among the rows.
        long since = System.currentTimeMillis();

        String[] projection = new String[]{"actions_id", "actions_updated", "actions_sync_date"};
        ArrayList<Long> ids = null;

        // The selection binds three values in order: the user id, then after as the upper bound
        // and notAfter as the lower bound on actions_updated.
        ContentHelper.resetAndAppendThree(sb, 0, "actions_user_id", " = ? AND ", "actions_updated");
        ContentHelper.appendThreeStrings(sb, " <= ? AND ", "actions_updated", " >= ?");

        String[] args = new String[]{String.valueOf(userId), String.valueOf(after), String.valueOf(notAfter)};

        String uriString = ContentHelper.buildUriString(UriSqlMapper.ACTIONS_THREADS_MERCHANTS_URI, new EmptyHolder());
        SupportSQLiteQuery sqlQuery = SupportSQLiteQueryBuilder.builder(uriString)
                .columns(projection)
                .selection(sb.toString(), args)
                .orderBy("actions_updated DESC")
                .create();

        Cursor cursor = PepperApplication2.sharedDatabase.query(sqlQuery, null);
        if (cursor == null) {
            status = 2;
        } else {


            final int count = cursor.getCount();
            if (count <= 0) {
                status = 2;
            } else {

                ids = new ArrayList<>(count);
                long from = 0;
                long to = 0;
                // Rows arrive newest first, so from keeps the first nonzero value returned by
                // collectLongColumn, and to ends with the value from the last row, the oldest.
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

                if (from > 0 && to > 0) {

                    ValidationSyncTask.ValidationSyncTaskBuilder builder = new ValidationSyncTask.ValidationSyncTaskBuilder(context, arguments);

                    // The partial sync receives the after argument as its start and to as its end,
                    // plus since, the collected ids and the builder holding the selection text.
                    UserActionsPartialSync sync = new UserActionsPartialSync(context, sb, userId, after, to, since, ids, true);
                    builder.tasks.add(sync);

                    status = builder.execute();
                } else {
                    status = 2;
                }
            }

            cursor.close();
        }

        arguments.putInt("arg:status", status);

        return arguments;
    }


}
