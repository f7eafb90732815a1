/*
 * Re-syncs the activities created within a range read from the arguments. It queries the local
 * activity ids in that range newest first and tracks the earliest positive sync date, then hands
 * both to a single ActivityPartialSync. The status is 2 when nothing qualifies; otherwise it is
 * the result of that run.
 */
package app.task.action;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import java.util.ArrayList;

import app.api.sync.ActivityPartialSync;
import app.android.client.core.application.PepperApplication2;
import app.badge.EmptyHolder;
import app.badge.UriSqlMapper;
import app.sync.tasks.ValidationSyncTask;
import app.task.base.BaseTask;
import app.util.ContentHelper;
import androidx.sqlite.db.SupportSQLiteQueryBuilder;

public class SyncActivitiesRangeTask extends BaseTask {
    public long after = 0;
    public long notAfter = 0;

    public SyncActivitiesRangeTask(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public void loadArguments(Bundle arguments) {
        this.after = arguments.getLong("arg:after", 0);
        this.notAfter = arguments.getLong("arg:not_after", 0);
    }

    @Override
    public Object execute() {
        Context context = this.context;
        // Status reported when the cursor is null or empty, or when no non-zero values are
        // collected.
        int result = 2;
        StringBuilder queryBuilder = new StringBuilder();

        String[] queryArguments = null;
        // Starts at the current time and can only decrease toward the oldest positive sync date
        // found.
        long commitDate = System.currentTimeMillis();

        String[] projection = new String[] {
            "activities_id",
            "activities_created",
            "activities_sync_date"
        };

        ContentHelper.resetAndAppendThree(
            queryBuilder, 0,
            "activities_created",
            " <= ? AND ",
            "activities_created"
        );

        // The first placeholder is bound to after and the second to notAfter. For after 500 and
        // notAfter 100, rows created from 100 to 500 inclusive match.
        queryBuilder.append(" >= ?");

        queryArguments = new String[] {
            String.valueOf(this.after),
            String.valueOf(this.notAfter)
        };

        String uriString = ContentHelper.buildUriString(UriSqlMapper.ACTIVITIES_DESTINATIONS_URI, new EmptyHolder());
        SupportSQLiteQueryBuilder sqlQueryBuilder = SupportSQLiteQueryBuilder.builder(uriString);
        sqlQueryBuilder.columns(projection);
        sqlQueryBuilder.selection(queryBuilder.toString(), queryArguments);
        sqlQueryBuilder.orderBy("activities_created DESC, activities_id DESC");

        Cursor cursor = PepperApplication2.sharedDatabase.query(sqlQueryBuilder.create(), null);
        if (cursor != null) {
            int count = cursor.getCount();
            if (count > 0) {
                ArrayList<Long> _ids = new ArrayList<Long>(count);
                long last = 0;
                long first = 0;
                while(cursor.moveToNext()) {
                    // first keeps the first non-zero value returned here and last the final one.
                    last = ContentHelper.collectLongColumn(cursor, "activities_id", _ids, "activities_created");
                    if (first == 0) {
                        first = last;
                    }

                    long date = cursor.getLong(cursor.getColumnIndex("activities_sync_date"));
                    // Zero sync dates are ignored; for a current time of 1000 and dates 0, 700 and
                    // 400, commitDate becomes 400.
                    if (date > 0) {
                        commitDate = Math.min(commitDate, date);
                    }
                }

                if (first > 0 && last > 0) {
                    ValidationSyncTask.ValidationSyncTaskBuilder builder = new ValidationSyncTask.ValidationSyncTaskBuilder(context, this.arguments);

                    ActivityPartialSync partialSync = new ActivityPartialSync(
                        context,
                        queryBuilder,
                        this.after,
                        last,
                        commitDate,
                        _ids,
                        true, false);

                    builder.tasks.add(partialSync);
                    result = builder.execute();
                }
            }

            cursor.close();
        }

        this.arguments.putInt("arg:status", result);
        return this.arguments;
    }
}
