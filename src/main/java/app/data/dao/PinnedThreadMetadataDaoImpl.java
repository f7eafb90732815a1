/*
 * Keeps rows in pinned_threads_metadata that pair a thread id with a 0 or 1 hidden flag, written
 * from FlagRecord objects. The two insert variants differ only in conflict handling. The replacing
 * one overwrites a conflicting row, while the ignoring one keeps the stored row and adds only rows
 * that do not conflict. deleteOrphanedMetadata drops metadata whose thread no longer appears in
 * pinned_threads. Each write runs in its own transaction.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.entity.FlagRecord;
import java.util.Collection;

public final class PinnedThreadMetadataDaoImpl implements PinnedThreadMetadataDao {
    public final RoomDatabase database;

    public final EntityInsertionAdapter<FlagRecord> pinnedThreadInsertAdapter;

    public final EntityInsertionAdapter<FlagRecord> pinnedThreadInsertIgnoreAdapter;

    public final SharedSQLiteStatement deletePinnedThreadStatement;

    public final SharedSQLiteStatement deleteOrphanedMetadataStatement;

    public PinnedThreadMetadataDaoImpl(RoomDatabase database) {
        this.database = database;
        this.pinnedThreadInsertAdapter = new EntityInsertionAdapter<FlagRecord>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `pinned_threads_metadata` (`pinned_threads_metadata_thread_id`,`pinned_threads_metadata_hidden`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement,
                    FlagRecord entity) {
                // FlagRecord.id fills the thread id column, and isEnabled becomes the hidden
                // column as 1 or 0.
                statement.bindLong(1, entity.id);
                final long tmp = entity.isEnabled ? 1L : 0L;
                statement.bindLong(2, tmp);
            }
        };
        // INSERT OR IGNORE skips a row that conflicts with a stored one, without error. Example:
        // if a stored row for thread 7 with hidden 1 conflicts with a new (7, false), this adapter
        // keeps 1, while the replacing adapter would write 0.
        this.pinnedThreadInsertIgnoreAdapter = new EntityInsertionAdapter<FlagRecord>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `pinned_threads_metadata` (`pinned_threads_metadata_thread_id`,`pinned_threads_metadata_hidden`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement,
                    FlagRecord entity) {
                statement.bindLong(1, entity.id);
                final long tmp = entity.isEnabled ? 1L : 0L;
                statement.bindLong(2, tmp);
            }
        };
        // Deletes the metadata row or rows for one thread id, bound as parameter 1.
        this.deletePinnedThreadStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM pinned_threads_metadata WHERE pinned_threads_metadata_thread_id = ?";
                return _query;
            }
        };
        // Removes metadata rows whose thread id matches no pinned_threads_thread_id; a NULL thread
        // id matches nothing and is removed too.
        this.deleteOrphanedMetadataStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM pinned_threads_metadata WHERE NOT EXISTS (SELECT 1 FROM pinned_threads WHERE pinned_threads_thread_id = pinned_threads_metadata_thread_id)";
                return _query;
            }
        };
    }

    @Override
    public void insertPinnedThreads(final Collection<FlagRecord> pinnedThreadMetadata) {
        this.database.assertNotSuspendingTransaction();
        // The whole collection is inserted in one transaction, so a failing entity rolls back the
        // ones before it.
        this.database.beginTransaction();
        try {
            this.pinnedThreadInsertAdapter.insert(pinnedThreadMetadata);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void insertIgnorePinnedThreads(final Collection<FlagRecord> pinnedThreadMetadata) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.pinnedThreadInsertIgnoreAdapter.insert(pinnedThreadMetadata);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int deleteOrphanedMetadata() {
        this.database.assertNotSuspendingTransaction();
        // Acquired before and released after the transaction, in finally, so the shared statement
        // is freed even when the delete throws; the count of deleted rows becomes the return
        // value.
        final SupportSQLiteStatement _stmt = this.deleteOrphanedMetadataStatement.acquire();
        this.database.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
            this.deleteOrphanedMetadataStatement.release(_stmt);
        }
    }
}
