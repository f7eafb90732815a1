/*
 * Maintains the thread_groups table, whose rows each pair a group id with a thread id. insertAll
 * writes many pairs in one transaction, and deleteByThreadIds removes every pair for a list of
 * threads. A shared statement clears pairs whose thread or group row is missing. The adapter and
 * shared statements are built once in the constructor against the same RoomDatabase.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.entity.ThreadBounds;
import androidx.room.util.StringUtil;

import java.util.Collection;
import java.util.List;

public final class ThreadGroupDaoImpl implements ThreadGroupDao {
    public final SharedSQLiteStatement __preparedStmtOfDeleteByThreadId;

    public final SharedSQLiteStatement __preparedStmtOfDeleteOrphans;

    public final RoomDatabase __db;

    public final EntityInsertionAdapter<ThreadBounds> __insertionAdapterOfThreadGroupEntity;

    public ThreadGroupDaoImpl(RoomDatabase database) {
        super();
        this.__db = database;
        // INSERT OR REPLACE means re-inserting a pair that conflicts with a stored row replaces it
        // rather than failing. The group id binds at 1 and the thread id at 2, the order of
        // createQuery's columns.
        this.__insertionAdapterOfThreadGroupEntity = new EntityInsertionAdapter(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object o) {
                ThreadBounds threadGroup = (ThreadBounds) o;
                statement.bindLong(1, threadGroup.groupId);
                statement.bindLong(2, threadGroup.threadId);
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `thread_groups` (`thread_groups_group_id`,`thread_groups_thread_id`) VALUES (?,?)";
            }
        };
        this.__preparedStmtOfDeleteOrphans = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // A link is removed when either side is gone, since the two NOT EXISTS tests are
                // joined by OR. Example: thread 5 is still stored but group 9 was deleted, so the
                // row (9, 5) is removed.
                return "DELETE FROM thread_groups WHERE NOT EXISTS ( SELECT 1 FROM threads WHERE threads_id = thread_groups_thread_id) OR NOT EXISTS ( SELECT 1 FROM groups WHERE groups_id = thread_groups_group_id)";
            }
        };
        this.__preparedStmtOfDeleteByThreadId = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM thread_groups WHERE thread_groups_thread_id = ?";
            }
        };
    }

    public void insertAll(Collection<ThreadBounds> threadGroups) {
        // Runs the Room guard, then opens a transaction covering the whole collection, so the
        // batch commits or rolls back as one.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfThreadGroupEntity.insert(threadGroups);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Placeholders are generated on each call, so this uses a freshly compiled statement instead
     * of a shared one. Example: ids [1, 2, 3] produce IN (?,?,?), bound at positions 1 to 3.
     */
    public void deleteByThreadIds(List<Long> threadIds) {
        // One placeholder per id in the IN clause.
        __db.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM thread_groups WHERE thread_groups_thread_id IN (");
        StringUtil.appendPlaceholders(_stringBuilder, threadIds.size());
        _stringBuilder.append(")");
        final String sql = _stringBuilder.toString();
        final SupportSQLiteStatement __preparedStmt = __db.compileStatement(sql);
        int i = 1;
        for (Long threadId : threadIds) {
            // A null id binds NULL, which matches no row in an IN test.
            if (threadId == null) {
                __preparedStmt.bindNull(i);
            } else {
                __preparedStmt.bindLong(i, threadId);
            }
            i++;
        }
        this.__db.beginTransaction();
        try {
            // All pairs for the listed threads go in one statement inside the transaction, and the
            // affected-row count is discarded.
            __preparedStmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
