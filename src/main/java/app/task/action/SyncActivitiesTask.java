/*
 * Runs the main activity sync, with an optional partial re-sync of a given range and a badge
 * backfill afterwards. With no "arg:after" it looks up the newest local activity date as the upper
 * bound. When that bound and both partial bounds are set, the ids in the partial range go to an
 * ActivityPartialSync queued first. ActivitySync, ActivityRefreshAfterOkSync and StringResolveSync
 * then run in the same builder call, whose result becomes the status. If the activity sync reports
 * more data, a BadgeSync runs alone, and an unexpected result from it clears the stored badge sync
 * date.
 */
package app.task.action;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;

import app.api.sync.ActivityPartialSync;
import app.api.sync.ActivityRefreshAfterOkSync;
import app.api.sync.ActivitySync;
import app.api.sync.BadgeSync;
import app.android.client.core.application.PepperApplication2;
import app.badge.BadgeMarker;
import app.badge.BitmapLoader;
import app.badge.EmptyHolder;
import app.badge.NotificationHelper;
import app.badge.NotificationSettingsApplier;
import app.badge.UriSqlMapper;
import app.badge.UtilityHolder;
import app.preferences.PendingIntentPreferences;
import app.preferences.PepperPreferences;
import app.provider.uri.ContentUris;
import app.sync.startup.StringResolveSync;
import app.sync.tasks.ValidationSyncTask;
import app.task.base.BaseTask;
import app.util.ContentHelper;
import androidx.core.app.NotificationManagerCompat;
import com.bumptech.glide.Glide;
import androidx.sqlite.db.SupportSQLiteQueryBuilder;

public class SyncActivitiesTask extends BaseTask {
    public long partialAfter = 0;
    public long partialNotAfter = 0;
    public long after = 0;

    public SyncActivitiesTask(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public void loadArguments(Bundle arguments) {
        this.after = arguments.getLong("arg:after", 0);
        this.partialAfter = arguments.getLong("arg:partial_after", 0);
        this.partialNotAfter = arguments.getLong("arg:partial_not_after", 0);
    }

    @Override
    public Object execute() {
        Context context = this.context;

        ValidationSyncTask.ValidationSyncTaskBuilder builder = new ValidationSyncTask.ValidationSyncTaskBuilder(context, this.arguments);
      // Shared by the ActivitySync and the badge backfill step, which may remove a key from it.
      final PepperPreferences preferences = new PepperPreferences(context);
        StringBuilder queryBuilder = new StringBuilder();

        // Remains 0 when after is non-zero or no local activity exists, which also disables the
        // partial re-sync below.
        long notAfter = 0;
        if (this.after == 0) {
            queryBuilder.setLength(0);
            queryBuilder.append("activities_created");
            queryBuilder.append(" DESC");
            String sortOrder = queryBuilder.toString();

            // The limit parameter of 1, together with the descending order, reads only the newest
            // creation date.
            Uri uri = ContentUris.activitiesUri.buildUpon().appendQueryParameter(
                "limit", String.valueOf(1)).build();

            String uriString = ContentHelper.buildUriString(uri, new EmptyHolder());

            SupportSQLiteQueryBuilder sqlQueryBuilder = SupportSQLiteQueryBuilder.builder(uriString);
            sqlQueryBuilder.columns(new String[]{
                "activities_created"
            });
            sqlQueryBuilder.orderBy(sortOrder);

            Cursor cursor = PepperApplication2.sharedDatabase.query(sqlQueryBuilder.create(), null);
            // The loop breaks after one pass, so it acts as a null check that still closes the
            // cursor.
            while (cursor != null) {
                if (cursor.moveToNext()) {
                    notAfter = cursor.getLong(cursor.getColumnIndex("activities_created"));
                }

                cursor.close();
                break;
            }
        }

        // Stays null unless the partial range query returns rows, and is passed to ActivitySync
        // either way.
        ArrayList<Long> _ids = null;
        // All three bounds must be positive; a missing partial argument reads as 0 and skips the
        // range query.
        if (this.partialAfter > 0 && this.partialNotAfter > 0 && notAfter > 0) {
            String[] queryArguments = null;
            long commitDate = System.currentTimeMillis();

            String[] projection = new String[]{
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

            // The first placeholder takes partialAfter and the second partialNotAfter, so
            // partialAfter must be the larger value for any row to match.
            queryBuilder.append(" >= ?");

            queryArguments = new String[]{
                String.valueOf(this.partialAfter),
                String.valueOf(this.partialNotAfter)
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
                    _ids = new ArrayList<Long>(count);
                    long last = 0;
                    long first = 0;
                    while (cursor.moveToNext()) {
                        last = ContentHelper.collectLongColumn(cursor, "activities_id", _ids, "activities_created");
                        if (first == 0) {
                            first = last;
                        }

                        long date = cursor.getLong(cursor.getColumnIndex("activities_sync_date"));
                        if (date > 0) {
                            // Keeps the earliest positive sync date; for a current time of 1000
                            // and dates 700 and 400, the commit date is 400.
                            commitDate = Math.min(commitDate, date);
                        }
                    }

                    if (first > 0 && last > 0) {
                        // Unlike the range task, this passes the first and last collected values
                        // as the bounds and false as the first flag.
                        ActivityPartialSync partialSync = new ActivityPartialSync(
                            context,
                            queryBuilder,
                            first,
                            last,
                            commitDate,
                            _ids,
                            false, false);

                        builder.tasks.add(partialSync);
                    }
                }

                cursor.close();
            }
        }

        // Receives after, the notAfter found above, and the ids from the partial range or null.
        ActivitySync sync = new ActivitySync(
            context,
            preferences,
            null,
            this.after,
            notAfter,
            _ids,
            false, null);

        // Builds the notification helper handed to StringResolveSync, with Glide loading bitmaps
        // for the notification settings.
        NotificationSettingsApplier settingsApplier = new NotificationSettingsApplier(
            new BitmapLoader(
                Glide.with(context)));

      final NotificationHelper notificationHelper = new NotificationHelper(
        NotificationManagerCompat.from(context),
        PepperApplication2.sharedDatabase.notificationDao(),
        settingsApplier,
        new UtilityHolder(),
        new BadgeMarker(),
        new PendingIntentPreferences(context));

        final StringResolveSync stringResolveSync =
            new StringResolveSync(
                notificationHelper, "community");

        ActivityRefreshAfterOkSync refreshSync = new ActivityRefreshAfterOkSync(context);
        // These follow any partial sync already in the list, and one execute call returns a single
        // status for all of them.
        builder.tasks.add(sync);
        builder.tasks.add(refreshSync);
        builder.tasks.add(stringResolveSync);

        int result = builder.execute();

        // hasMore is read after the first run, and the badge step reuses the same builder.
        if(sync.hasMore) {
            BadgeSync badgeSync = new BadgeSync(
                context,
                null,
                true,
                false, null);

            // Clearing keeps the earlier syncs from running again with the badge sync.
            builder.tasks.clear();
            builder.tasks.add(badgeSync);
            int backfillResult = builder.execute();
            // Any result other than 2 or 1 removes "last_date_sync_badges". The status returned
            // still comes from the first run.
            if (backfillResult != 2 && backfillResult != 1) {
                PepperPreferences.PepperEditor editor = preferences.newEditor();
                editor.editor.remove("last_date_sync_badges");
                editor.editor.apply();
            }
        }

        this.arguments.putInt("arg:status", result);
        return this.arguments;
    }
}
