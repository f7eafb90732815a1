/*
 * Persists rows of the keyword_lists table through Room; each row links a list id to a keyword
 * hash with an order value. Writes go through one insertion adapter and three shared delete
 * statements, all built once in the constructor. Each public method runs its single statement in
 * its own transaction, so a failure rolls back only that call's changes. The delete methods
 * acquire a shared statement, bind it, execute it and release it in a finally block.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collection;
import app.data.entity.ThreadPair;

public final class KeywordListDaoImpl implements ReadStateDao {
    /**
     * The Room database that every statement here compiles against and every transaction opens on.
     */
    public final RoomDatabase database;
    public final EntityInsertionAdapter<ThreadPair> insertionAdapter;
    public final SharedSQLiteStatement deleteAllStatement;
    public final SharedSQLiteStatement deleteByListIdStatement;
    public final SharedSQLiteStatement deleteOrphanedThreadListsStatement;

    /**
     * Binds a ThreadPair to the three columns in the order the INSERT lists them: key to the list
     * id, value to the keyword hash and threadId to the order. OR REPLACE makes a row that
     * conflicts with an existing key overwrite the stored row instead of failing the insert.
     */
    public class InsertionAdapter extends EntityInsertionAdapter<ThreadPair> {
        public InsertionAdapter(RoomDatabase database) {
            super(database);
        }

        @Override
        public String createQuery() {
            return "INSERT OR REPLACE INTO `keyword_lists` (`keyword_lists_list_id`,`keyword_lists_keyword_hash`,`keyword_lists_order`) VALUES (?,?,?)";
        }

        @Override
        public void bind(SupportSQLiteStatement statement, ThreadPair value) {
            ThreadPair entity = value;
            String listId = entity.key;
            // A null string is bound as SQL NULL because bindString rejects null.
            if (listId == null) {
                statement.bindNull(1);
            } else {
                statement.bindString(1, listId);
            }
            String keywordHash = entity.value;
            if (keywordHash == null) {
                statement.bindNull(2);
            } else {
                statement.bindString(2, keywordHash);
            }
            // threadId is a primitive, so it is bound directly without a null check.
            statement.bindLong(3, entity.threadId);
        }
    }

    public class DeleteAllStatement extends SharedSQLiteStatement {
        public DeleteAllStatement(RoomDatabase database) {
            super(database);
        }

        @Override
        public String createQuery() {
            return "DELETE FROM keyword_lists";
        }
    }

    /**
     * Removes every row for one list id. A null id binds NULL, and = never matches NULL in SQL, so
     * nothing is deleted.
     */
    public class DeleteByListIdStatement extends SharedSQLiteStatement {
        public DeleteByListIdStatement(RoomDatabase database) {
            super(database);
        }

        @Override
        public String createQuery() {
            return "DELETE FROM keyword_lists WHERE keyword_lists_list_id = ?";
        }
    }

    /**
     * Deletes rows whose list id starts with threadId but has no matching threads row. The
     * subquery compares 'threadId' || threads_id against the stored id. For example, a row with
     * list id threadId42 survives only while a threads row with id 42 exists. Ids without the
     * prefix fail the LIKE and are never touched.
     */
    public class DeleteOrphanedThreadListsStatement extends SharedSQLiteStatement {
        public DeleteOrphanedThreadListsStatement(RoomDatabase database) {
            super(database);
        }

        @Override
        public String createQuery() {
            return "DELETE FROM keyword_lists WHERE keyword_lists_list_id LIKE 'threadId%' AND NOT EXISTS ( SELECT 1 FROM threads WHERE 'threadId'||threads_id = keyword_lists_list_id)";
        }
    }

    public KeywordListDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new InsertionAdapter(database);
        this.deleteAllStatement = new DeleteAllStatement(database);
        this.deleteByListIdStatement = new DeleteByListIdStatement(database);
        this.deleteOrphanedThreadListsStatement = new DeleteOrphanedThreadListsStatement(database);
    }

    public void insertAll(Collection<ThreadPair> collection) {
        // Asserts the caller is not inside a suspending Room transaction, because this blocking
        // method opens its own transaction.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // All rows go in under one transaction. If any insert throws, setTransactionSuccessful
            // is skipped and endTransaction rolls back the rows already written. Within one
            // collection, a later entry with the same key replaces an earlier one.
            this.insertionAdapter.insert(collection);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    public int deleteByListId(String listId) {
        this.database.assertNotSuspendingTransaction();
        // The statement is shared across calls. It must be released in the finally block below,
        // even on failure, so that later calls can acquire it again.
        SupportSQLiteStatement statement = this.deleteByListIdStatement.acquire();
        if (listId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, listId);
        }
        this.database.beginTransaction();
        try {
            // Returns the number of deleted rows, which is 0 when no row has that id.
            int result = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return result;
        } finally {
            this.database.endTransaction();
            this.deleteByListIdStatement.release(statement);
        }
    }

    public int deleteOrphanedThreadLists() {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteOrphanedThreadListsStatement.acquire();
        this.database.beginTransaction();
        try {
            // Returns how many orphaned rows were removed, which is 0 when every prefixed id still
            // has its thread.
            int result = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return result;
        } finally {
            this.database.endTransaction();
            this.deleteOrphanedThreadListsStatement.release(statement);
        }
    }
}
