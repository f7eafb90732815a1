/*
 * Counts the rows behind the users, threads and comments URIs and returns them in one bundle with
 * status 1, or status 0 if any count throws. A cancellation signal is created under the task's
 * lock at the start of execute and cleared in finally. Because onCancel takes the same lock, it
 * cancels only while a run is in progress.
 */
package app.action;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.os.OperationCanceledException;

import app.badge.EmptyHolder;
import app.android.client.core.application.PepperApplication2;
import app.provider.uri.ContentUris;
import app.task.base.BaseTask;
import androidx.core.os.CancellationSignal;
import androidx.sqlite.db.SupportSQLiteQueryBuilder;
import app.util.ContentHelper;

public class CountLoaderTask extends BaseTask {

    /**
     * Non-null only while execute is running; read and written under the task's monitor.
     */
    public CancellationSignal cancellationSignal;

    public CountLoaderTask(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public Bundle execute() {
        synchronized (this) {
            // A run already marked canceled stops here with OperationCanceledException, before any
            // query.
            if (isLoadInBackgroundCanceled()) {
                throw new OperationCanceledException();
            }
            cancellationSignal = new CancellationSignal();
        }

        try {
            result.putInt("arg:member_count", countRows(ContentUris.usersUri));
            result.putInt("arg:thread_count", countRows(ContentUris.threadsUri));
            result.putInt("arg:comment_count", countRows(ContentUris.commentsUri));
            result.putInt("arg:status", 1);
        } catch (Exception e) {
            // Counts written before the failure stay in the bundle next to status 0.
            result.putInt("arg:status", 0);
        } finally {
            synchronized (this) {
                cancellationSignal = null;
            }
        }
        return result;
    }

    public final int countRows(Uri uri) {
        // Builds SELECT COUNT(*) over the URI's table; returns 0 when the cursor is null or has no
        // row.
        String[] projection = new String[]{"COUNT(*)"};
        SupportSQLiteQueryBuilder queryBuilder = SupportSQLiteQueryBuilder.builder(ContentHelper.buildUriString(uri, new EmptyHolder()));
        queryBuilder.columns(projection);
        Cursor cursor = PepperApplication2.sharedDatabase.query(queryBuilder.create(), null);
        int count = 0;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
            cursor.close();
        }
        return count;
    }

    @Override
    public void onCancel() {
        synchronized (this) {
            if (cancellationSignal != null) {
                cancellationSignal.cancel();
            }
        }
    }
}
