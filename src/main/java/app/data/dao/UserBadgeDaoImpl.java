/*
 * Maintains the users_badges table with three operations: bulk inserts that replace on conflict,
 * deletion of badges whose user row no longer exists, and deletion by a list of user ids. Inserts
 * and orphan deletion use objects built once in the constructor. The id deletion compiles its SQL
 * on every call, because the number of placeholders depends on the list size. Every write runs in
 * its own transaction.
 */
package app.data.dao;

import androidx.room.util.StringUtil;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collection;
import java.util.List;
import app.data.entity.ThreadVersion;

public final class UserBadgeDaoImpl implements UserBadgeDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<ThreadVersion> insertionAdapter;
    public final SharedSQLiteStatement deleteOrphansStatement;

    public class InsertionAdapter extends EntityInsertionAdapter<ThreadVersion> {
        public InsertionAdapter(RoomDatabase database) {
            super(database);
        }

        @Override
        public String createQuery() {
            return "INSERT OR REPLACE INTO `users_badges` (`users_badges_badge_id`,`users_badges_user_id`,`users_badges_current_progress`,`users_badges_earned`,`users_badges_needed_progress`,`users_badges_position`) VALUES (?,?,?,?,?,?)";
        }

        /**
         * Every column is numeric, so all six values are bound with bindLong in INSERT order: id
         * to badge_id, etag to user_id, state to current_progress, time to earned, kind to
         * needed_progress and version to position.
         */
        @Override
        public void bind(SupportSQLiteStatement statement, ThreadVersion value) {
            ThreadVersion entity = value;
            statement.bindLong(1, entity.id);
            statement.bindLong(2, entity.etag);
            statement.bindLong(3, entity.state);
            statement.bindLong(4, entity.time);
            statement.bindLong(5, entity.kind);
            statement.bindLong(6, entity.version);
        }
    }

    /**
     * Removes badges whose user_id has no matching users_id in users. It sees only the users rows
     * present when it runs, so badges of users deleted afterwards remain until it runs again.
     */
    public class DeleteOrphansStatement extends SharedSQLiteStatement {
        public DeleteOrphansStatement(RoomDatabase database) {
            super(database);
        }

        @Override
        public String createQuery() {
            return "DELETE FROM users_badges WHERE NOT EXISTS ( SELECT 1 FROM users WHERE users_id = users_badges_user_id)";
        }
    }

    public UserBadgeDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new InsertionAdapter(database);
        this.deleteOrphansStatement = new DeleteOrphansStatement(database);
    }

    public void insertAll(Collection<ThreadVersion> collection) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(collection);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    public int deleteOrphans() {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteOrphansStatement.acquire();
        this.database.beginTransaction();
        try {
            int result = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            // Returns the number of badge rows removed, which is 0 when every badge still has its
            // user.
            return result;
        } finally {
            this.database.endTransaction();
            this.deleteOrphansStatement.release(statement);
        }
    }

    public void deleteByUserIds(List<Long> list) {
        // The IN clause gets one placeholder per id in the list.
        this.database.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM users_badges WHERE users_badges_user_id IN (");
        // For a list [5, 9], this builds DELETE FROM users_badges WHERE users_badges_user_id IN
        // (?,?), and the loop below binds 5 to index 1 and 9 to index 2.
        StringUtil.appendPlaceholders(_stringBuilder, list.size());
        _stringBuilder.append(")");
        String sql = _stringBuilder.toString();
        SupportSQLiteStatement statement = this.database.compileStatement(sql);
        // SQLite parameter indexes start at 1, not 0.
        int index = 1;
        for (Long userId : list) {
            // A null id binds NULL, which IN never matches. It removes nothing but still takes a
            // placeholder, which keeps the later indexes aligned.
            if (userId == null) {
                statement.bindNull(index);
            } else {
                statement.bindLong(index, userId.longValue());
            }
            index++;
        }
        this.database.beginTransaction();
        try {
            // The deleted-row count is not returned to the caller.
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
