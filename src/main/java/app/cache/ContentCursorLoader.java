/*
 * Loads a database cursor in the background for a content-style Uri and keeps it in step with the
 * shared Room database. The constructor registers a LoaderInvalidationObserver for the tables the
 * Uri maps to. A change to any of those tables posts a message that HandlerCursorLoader turns into
 * a reload, and finalize unregisters the observer. Each load runs buildCursor, which combines the
 * Uri's query parameters with the stored projection, selection and sort order into one
 * SupportSQLiteQuery. Every result passes through replaceCursor, which keeps the newest cursor,
 * delivers it only while the loader is started and closes the one it replaces.
 */
package app.cache;

import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQueryBuilder;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.badge.EmptyHolder;
import app.badge.UriSqlMapper;
import app.android.client.core.application.PepperApplication2;
import app.badge.BadgeConstants;

import java.util.Set;

public class ContentCursorLoader extends HandlerCursorLoader {
    /**
     * Kept so that finalize can remove the same instance the constructor registered.
     */
    public final LoaderInvalidationObserver observer;
    public Uri uri;
    public String[] projection;
    public String selection;
    public String[] selectionArgs;
    public String sortOrder;
    /**
     * Holds the last cursor given to replaceCursor. It is closed when replaced or on reset, and is
     * null after onReset.
     */
    public Cursor cursor;

    public ContentCursorLoader(Context context, Uri uri, String[] projection, String whereClause, String[] selectionArgs, String sortOrder){
        super(context);

        this.uri = uri;
        this.projection = projection;
        this.selection = whereClause;
        this.selectionArgs = selectionArgs;
        this.sortOrder = sortOrder;

        // Table names come from the Uri, so only changes to those tables trigger a reload.
        observer = new LoaderInvalidationObserver(this, UriSqlMapper.getTableNames(uri));

        PepperApplication2.sharedDatabase.getInvalidationTracker().addObserver(observer);
    }

    @Override
    public void deliverResult(Object result) {
        // Sends every result through replaceCursor, so the previous cursor is closed and a reset
        // loader discards the new one.
        replaceCursor((Cursor) result);
    }

    @Override
    public void onCanceled(Object result) {
        // A load that finishes after cancellation is never delivered, so its cursor is closed here
        // rather than left open.
        Cursor cursor = (Cursor) result;
        if(cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    @Override
    public void onReset() {
        // Cancelling first means a late result goes to onCanceled and is closed there. The cached
        // cursor is then closed and dropped.
        cancelLoad();

        if(cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        cursor = null;
    }

    @Override
    public void onStartLoading() {
        // Re-delivers the cached cursor to a restarted loader without querying again.
        if(cursor != null) {
            replaceCursor(cursor);
        }

        // takeContentChanged also keeps an earlier pending change from being cleared.
        if (takeContentChanged() || cursor == null) {
            forceLoad();
        }
    }

    @Override
    public void onStopLoading() {
        // Changes that arrive while the loader is stopped are recorded by HandlerCursorLoader and
        // picked up in onStartLoading.
        cancelLoad();
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();

        if(this.observer != null) {
            PepperApplication2.sharedDatabase.getInvalidationTracker().removeObserver(this.observer);
        }
    }

    @Override
    public Object loadInBackground() {
        return buildCursor();
    }

    public Cursor buildCursor() {
        String uriString = UriSqlMapper.getTableNameFromUri(uri, new EmptyHolder(), new BadgeConstants());
        SupportSQLiteQueryBuilder queryBuilder = SupportSQLiteQueryBuilder.builder(uriString);

        Set<String> queryParameterNames = uri.getQueryParameterNames();

        String groupBy = null;
        String having = null;
        String limit = null;
        boolean distinct = false;

        // The having parameter is read only when group_by is present. A having value on its own is
        // ignored.
        if (queryParameterNames.contains("group_by")) {
            groupBy = uri.getQueryParameter("group_by");

            if (queryParameterNames.contains("having")) {
                having = uri.getQueryParameter("having");
            }
        }

        if (queryParameterNames.contains("limit")) {
            limit = uri.getQueryParameter("limit");

            if (queryParameterNames.contains("limit_offset")) {
                String offset = uri.getQueryParameter("limit_offset");
                // This builds the "offset, count" form: limit=20 with limit_offset=40 gives "40,
                // 20", which skips 40 rows and returns the next 20. An offset given without a
                // limit is ignored.
                limit = offset + ", " + limit;
            }
        }

        if (queryParameterNames.contains("distinct")) {
            String distinctParam = uri.getQueryParameter("distinct");
            // Any value other than exactly "enable" leaves distinct false.
            distinct = "enable".equals(distinctParam);
        }

        queryBuilder.columns(projection);

        String selection = this.selection;
        String[] selectionArgs = this.selectionArgs;
        queryBuilder.selection(selection, selectionArgs);
        queryBuilder.groupBy(groupBy);
        queryBuilder.having(having);
        queryBuilder.orderBy(sortOrder);

        // An empty limit passes; any other must match the pattern or the query is refused.
        // Throws IllegalArgumentException on a malformed LIMIT clause.
        queryBuilder.limit(limit);

        if (distinct) {
            queryBuilder.distinct();
        }

        SupportSQLiteQuery sqlQuery = queryBuilder.create();


        // Runs on the loader's background thread through loadInBackground.
        return PepperApplication2.sharedDatabase.query(sqlQuery, null);

    }

    public void replaceCursor(Cursor result) {
        // Once the loader is reset, new results are closed and never delivered.
        if (isReset()) {
            if (result != null) {
                result.close();
            }
            return;
        }

        // The old cursor is closed only after the new one has been delivered. It is not closed
        // when the same cursor is re-delivered from onStartLoading.
        Cursor cursor = this.cursor;
        this.cursor = result;
        // A stopped loader still keeps the new cursor, so onStartLoading can deliver it later.
        if (isStarted()) {
            super.deliverResult(result);
        }
        if (cursor != null && cursor != result && !cursor.isClosed()) {
            cursor.close();
        }
    }
}
