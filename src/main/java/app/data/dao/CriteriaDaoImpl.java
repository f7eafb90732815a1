/*
 * Stores CriteriaEntity rows in the criteria table and removes criteria that no exploration
 * definition still refers to. Each of the two operations runs in its own Room transaction, which
 * commits only if the statement finishes without throwing.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.entity.CriteriaEntity;
import java.util.List;

public final class CriteriaDaoImpl implements SearchSuggestionMarker {
    public final RoomDatabase database;

    public final EntityInsertionAdapter<CriteriaEntity> criteriaInsertAdapter;

    public final SharedSQLiteStatement deleteOrphanedCriteriaStatement;

    public CriteriaDaoImpl(RoomDatabase database) {
        this.database = database;
        // INSERT OR REPLACE: a new row that conflicts with a stored one on a unique or primary key
        // replaces it, so re-inserting a criteria overwrites the stored values.
        this.criteriaInsertAdapter = new EntityInsertionAdapter<CriteriaEntity>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `criteria` (`criteria_hash`,`criteria_query`,`criteria_tab`,`criteria_group_id`,`criteria_merchant_id`,`criteria_event_id`,`criteria_user_id`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement,
                    CriteriaEntity entity) {
                // Each nullable getter is checked and bound as SQL NULL when it returns null. The
                // Long ids are unboxed by bindLong only after that check, which keeps a null id
                // from throwing a NullPointerException.
                if (entity.getHash() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getHash());
                }
                if (entity.getQuery() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getQuery());
                }
                if (entity.getTab() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getTab());
                }
                if (entity.getGroupId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, entity.getGroupId());
                }
                if (entity.getMerchantId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, entity.getMerchantId());
                }
                if (entity.getEventId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, entity.getEventId());
                }
                if (entity.getUserId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, entity.getUserId());
                }
            }
        };
        // Deletes each criteria row whose criteria_hash no exploration_definition row names.
        // Example: with criteria hashes A, B and C and definitions pointing at A, A and C, only B
        // is deleted and the count is 1. A criteria with a NULL hash matches no definition, so it
        // is deleted as well.
        this.deleteOrphanedCriteriaStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "\n            DELETE FROM criteria\n            WHERE NOT EXISTS (\n                SELECT 1\n                FROM exploration_definition\n                WHERE exploration_definition_criteria_hash = criteria_hash\n            )\n        ";
                return _query;
            }
        };
    }

    @Override
    public void insertCriteria(final List<CriteriaEntity> criteria) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Runs the INSERT once per list entry inside one transaction, so a failure partway
            // through also rolls back the earlier entries.
            this.criteriaInsertAdapter.insert(criteria);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int deleteOrphanedCriteria() {
        this.database.assertNotSuspendingTransaction();
        // The shared statement is acquired before the transaction and released after
        // endTransaction in finally, so it is freed for reuse even when the delete fails.
        final SupportSQLiteStatement _stmt = this.deleteOrphanedCriteriaStatement.acquire();
        this.database.beginTransaction();
        try {
            // The value from _stmt.executeUpdateDelete() is passed back to the caller as the method's int result.
            final int _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
            this.deleteOrphanedCriteriaStatement.release(_stmt);
        }
    }
}
