/*
 * Stores and reads list_banners rows through Room. Inserts use one replace-on-conflict adapter,
 * deletion uses one shared statement matching both list id and query, and canBeHidden runs a
 * pooled one-row query on the banner hash. Each write opens its own transaction and rolls back on
 * failure. The read runs outside a transaction and releases both its cursor and its query object
 * when it finishes.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import java.util.List;
import app.data.entity.ListBannerEntity;

public final class ListBannerDaoImpl implements SearchHistoryReadable {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<ListBannerEntity> insertionAdapter;
    public final SharedSQLiteStatement deleteByListIdAndQueryStatement;

    /**
     * Binds a ListBannerEntity to the eight columns in INSERT order. A row conflicting with an
     * existing key replaces it.
     */
    public class InsertionAdapter extends EntityInsertionAdapter<ListBannerEntity> {
        public InsertionAdapter(RoomDatabase database) {
            super(database);
        }

        @Override
        public String createQuery() {
            return "INSERT OR REPLACE INTO `list_banners` (`list_banners_list_id`,`list_banners_query`,`list_banners_position`,`list_banners_hash`,`list_banners_start_time`,`list_banners_stop_time`,`list_banners_analytics_identifier`,`list_banners_can_be_hidden`) VALUES (?,?,?,?,?,?,?,?)";
        }

        @Override
        public void bind(SupportSQLiteStatement statement, ListBannerEntity value) {
            ListBannerEntity entity = value;
            String listId = entity.getListId();
            if (listId == null) {
                statement.bindNull(1);
            } else {
                statement.bindString(1, listId);
            }
            String query = entity.getQuery();
            if (query == null) {
                statement.bindNull(2);
            } else {
                statement.bindString(2, query);
            }
            statement.bindLong(3, entity.getPosition());
            String bannerHash = entity.getBannerHash();
            if (bannerHash == null) {
                statement.bindNull(4);
            } else {
                statement.bindString(4, bannerHash);
            }
            // Start and stop times are nullable Long values. A null is written as SQL NULL rather
            // than 0, so a missing time stays distinct from a zero one.
            Long startTime = entity.getStartTime();
            if (startTime == null) {
                statement.bindNull(5);
            } else {
                statement.bindLong(5, startTime.longValue());
            }
            Long stopTime = entity.getStopTime();
            if (stopTime == null) {
                statement.bindNull(6);
            } else {
                statement.bindLong(6, stopTime.longValue());
            }
            String analyticsIdentifier = entity.getAnalyticsIdentifier();
            if (analyticsIdentifier == null) {
                statement.bindNull(7);
            } else {
                statement.bindString(7, analyticsIdentifier);
            }
            // The boolean is stored as 1 or 0. canBeHidden below reads any non-zero value as true.
            statement.bindLong(8, entity.getCanBeHidden() ? 1L : 0L);
        }
    }

    /**
     * Deletes banners matching both list id and query. A null for either value binds NULL, which =
     * never matches, so nothing is deleted.
     */
    public class DeleteByListIdAndQueryStatement extends SharedSQLiteStatement {
        public DeleteByListIdAndQueryStatement(RoomDatabase database) {
            super(database);
        }

        @Override
        public String createQuery() {
            return "DELETE FROM list_banners WHERE list_banners_list_id = ? AND list_banners_query = ?";
        }
    }

    public ListBannerDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new InsertionAdapter(database);
        this.deleteByListIdAndQueryStatement = new DeleteByListIdAndQueryStatement(database);
    }

    public void insertAll(List<ListBannerEntity> list) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The whole list is written in one transaction, so an exception from any entity rolls
            // back all of them.
            this.insertionAdapter.insert(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    public void deleteByListIdAndQuery(String listId, String query) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteByListIdAndQueryStatement.acquire();
        if (listId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, listId);
        }
        if (query == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, query);
        }
        this.database.beginTransaction();
        try {
            // The deleted-row count is discarded, so a caller cannot tell whether anything
            // matched.
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteByListIdAndQueryStatement.release(statement);
        }
    }

    public boolean canBeHidden(String listsHash) {
        // Takes a pooled RoomSQLiteQuery sized for one argument; the finally block returns it to
        // the pool. Because of LIMIT 1, when several banners share a hash only the first row
        // SQLite returns is read.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(
                "SELECT list_banners_can_be_hidden FROM list_banners WHERE list_banners_hash = ? LIMIT 1", 1);
        if (listsHash == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, listsHash);
        }
        // The read is not wrapped in a transaction, but it is still refused inside a suspending
        // one.
        this.database.assertNotSuspendingTransaction();
        // A null hash binds NULL, which matches no row, so the method returns false.
        final Cursor cursor = this.database.query(statement);
        try {
            // No row for the hash reads as false, like a 0 in the column.
            return cursor.moveToFirst() && cursor.getInt(0) != 0;
        } finally {
            cursor.close();
            statement.release();
        }
    }
}
