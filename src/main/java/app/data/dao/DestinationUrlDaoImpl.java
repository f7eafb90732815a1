/*
 * Room-backed store for destination_urls rows, each holding a hash, a sync date and a url. Writes
 * go through one INSERT OR REPLACE adapter, either as a batch or as a single ThreadDescriptor,
 * each in its own transaction. findMascotcard reads a hash back by url with a pooled one-shot
 * query. deleteBeforeSyncDate prunes rows older than a cut-off using a shared statement compiled
 * once per database instance.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import app.data.entity.ThreadDescriptor;

import java.util.Collection;

public final class DestinationUrlDaoImpl implements DestinationUrlDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<ThreadDescriptor> insertionAdapter;
    public final SharedSQLiteStatement deleteAllStatement;
    public final SharedSQLiteStatement deleteBeforeSyncDateStatement;

    public DestinationUrlDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<ThreadDescriptor>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, ThreadDescriptor value) {
                // ThreadDescriptor fields map to columns by position: name goes into
                // destination_urls_hash, size into destination_urls_sync_date and url into
                // destination_urls_url. Null strings become SQL NULL.
                String hash = value.name;
                if (hash == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, hash);
                }
                statement.bindLong(2, value.size);
                String url = value.url;
                if (url == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, url);
                }
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `destination_urls` (`destination_urls_hash`,`destination_urls_sync_date`,`destination_urls_url`) VALUES (?,?,?)";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                StringBuilder output = new StringBuilder();
                output.append("DELETE FROM ");
                output.append("destination_urls");
                return output.toString();
            }
        };
        new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                StringBuilder output = new StringBuilder();
                output.append("DELETE FROM ");
                output.append("destination_urls");
                output.append(" WHERE ");
                output.append("destination_urls_hash");
                output.append(" = ?");
                return output.toString();
            }
        };
        // Deletes rows whose sync date is before the given value.
        this.deleteBeforeSyncDateStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                StringBuilder output = new StringBuilder();
                output.append("DELETE FROM ");
                output.append("destination_urls");
                output.append(" WHERE ");
                output.append("destination_urls_sync_date");
                output.append(" < ?");
                return output.toString();
            }
        };
    }

    /**
     * Inserts the batch in one transaction; if any row throws, the transaction ends unmarked and
     * none of the batch is kept.
     */
    public void insert(Collection<ThreadDescriptor> destinationUrls) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(destinationUrls);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Single-row form of insert, with the same replace-on-conflict behaviour and its own
     * transaction.
     */
    public void insertUrl(ThreadDescriptor destinationUrl) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(destinationUrl);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns the destination hash stored for the url, or null when none is stored.
     */
    @Override
    public String findMascotcard(String url) {
        // RoomSQLiteQuery.acquire takes a pooled query sized for one argument; release in the
        // finally block hands it back after the cursor closes.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT destination_urls_hash FROM destination_urls WHERE destination_urls_url = ? LIMIT 1", 1);
        if (url == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, url);
        }
        this.database.assertNotSuspendingTransaction();
        // false tells Room not to copy the cursor into memory, and null means no cancellation
        // signal.
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final String _result;
            // Only the first row is read, matching the LIMIT 1. A null url binds NULL, which never
            // satisfies =, so no row is found and null is returned. A stored NULL hash also comes
            // back as null, so the two cases look the same to the caller.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getString(0);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Removes rows whose sync date is strictly less than syncDate and returns the count: with
     * syncDate 100, a row at 99 goes and a row at 100 stays. The return sits inside try, but
     * finally still ends the transaction and releases the statement before the caller gets the
     * value.
     */
    public int deleteBeforeSyncDate(long syncDate) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.deleteBeforeSyncDateStatement.acquire();
        _stmt.bindLong(1, syncDate);
        this.database.beginTransaction();
        try {
            int deletedRows = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return deletedRows;
        } finally {
            this.database.endTransaction();
            SharedSQLiteStatement statement = this.deleteBeforeSyncDateStatement;
            statement.release(_stmt);
        }
    }
}
