/*
 * Stores TopDisplayEntity rows in top_display and deletes those that no exploration_definition
 * references through its top display hash. Each operation runs in its own Room transaction, which
 * commits only if no exception is thrown.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.entity.TopDisplayEntity;
import java.util.List;

public final class TopDisplayDaoImpl implements SearchSuggestionCacheMarker {
    public final RoomDatabase database;

    public final EntityInsertionAdapter<TopDisplayEntity> topDisplayInsertAdapter;

    public final SharedSQLiteStatement deleteOrphanedTopDisplayStatement;

    public TopDisplayDaoImpl(RoomDatabase database) {
        this.database = database;
        // INSERT OR REPLACE: an entity that conflicts with a stored row on a unique or primary key
        // overwrites it. Each of the four text columns is bound as NULL when its getter returns
        // null.
        this.topDisplayInsertAdapter = new EntityInsertionAdapter<TopDisplayEntity>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `top_display` (`top_display_hash`,`top_display_title`,`top_display_image_url`,`top_display_template`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement,
                    TopDisplayEntity entity) {
                if (entity.getHash() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getHash());
                }
                if (entity.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getTitle());
                }
                if (entity.getImageUrl() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getImageUrl());
                }
                if (entity.getTemplate() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getTemplate());
                }
            }
        };
        // Keeps only top displays that are still referenced. Example: with displays H1 and H2 and
        // definitions using only H2, H1 is deleted and deleteOrphanedTopDisplays returns 1. A row
        // with a NULL top_display_hash matches nothing and is deleted too.
        this.deleteOrphanedTopDisplayStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "\n            DELETE FROM top_display\n            WHERE NOT EXISTS (\n                SELECT 1\n                FROM exploration_definition\n                WHERE exploration_definition_top_display_hash = top_display_hash\n            )\n        ";
                return _query;
            }
        };
    }

    @Override
    public void insertTopDisplays(final List<TopDisplayEntity> topDisplay) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // All entities are inserted in one transaction, so a failure partway through rolls
            // back the earlier rows.
            this.topDisplayInsertAdapter.insert(topDisplay);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int deleteOrphanedTopDisplays() {
        this.database.assertNotSuspendingTransaction();
        // Acquired before and released after the transaction, in finally; the count of deleted
        // rows from executeUpdateDelete becomes the return value.
        final SupportSQLiteStatement _stmt = this.deleteOrphanedTopDisplayStatement.acquire();
        this.database.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
            this.deleteOrphanedTopDisplayStatement.release(_stmt);
        }
    }
}
