/*
 * Writes thread status records into the additional_info table of a Room database and deletes them
 * either by record id or by a list of thread ids. The constructor builds an insertion adapter and
 * shared statements tied to the given database. Each public method first asserts it is not running
 * inside a suspending Room transaction. It then executes its statement inside its own transaction,
 * which commits only when execution finishes without throwing.
 */
package app.data.dao;

import androidx.room.util.StringUtil;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collection;
import java.util.List;

public final class AdditionalInfoDaoImpl implements AdditionalInfoDao {
    /**
     * Every transaction below is opened and closed on this database, and the adapter and
     * statements compile against it.
     */
    public final RoomDatabase database;

    public final EntityInsertionAdapter<app.data.entity.ThreadStatus> additionalInfoInsertionAdapter;

    public final SharedSQLiteStatement updateStateStatement;

    public final SharedSQLiteStatement deleteByIdStatement;

    public final SharedSQLiteStatement deleteByThreadIdStatement;

    public final SharedSQLiteStatement deleteOrphanedStatement;

    public AdditionalInfoDaoImpl(RoomDatabase database) {
        this.database = database;
        this.additionalInfoInsertionAdapter = new EntityInsertionAdapter<app.data.entity.ThreadStatus>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, app.data.entity.ThreadStatus entity) {
                // Parameters are bound by position in the insert's column list, so index 1 is
                // additional_info_id and index 10 is additional_info_updated; changing the order
                // on one side without the other writes values into the wrong columns.
                statement.bindLong(1, entity.id);
                statement.bindLong(2, entity.threadId);
                statement.bindLong(3, entity.userId);
                // Booleans are stored as integers: true becomes 1 and false becomes 0.
                final int canEditValue = entity.canEdit ? 1 : 0;
                statement.bindLong(4, canEditValue);
                final int canLikeValue = entity.canLike ? 1 : 0;
                statement.bindLong(5, canLikeValue);
                statement.bindLong(6, entity.created);
                final int likedValue = entity.liked ? 1 : 0;
                statement.bindLong(7, likedValue);
                statement.bindLong(8, entity.likes);
                // A null status is bound as SQL NULL instead of being passed to bindString.
                if (entity.status == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.status);
                }
                statement.bindLong(10, entity.updated);
            }

            @Override
            public String createQuery() {
                // OR REPLACE makes a row that conflicts on a key be replaced by the new values
                // instead of failing, so inserting an existing id overwrites that record.
                return "INSERT OR REPLACE INTO `additional_info` (`additional_info_id`,`additional_info_thread_id`,`additional_info_user_id`,`additional_info_can_edit`,`additional_info_can_like`,`additional_info_created`,`additional_info_liked`,`additional_info_likes`,`additional_info_status`,`additional_info_updated`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.updateStateStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE additional_info SET additional_info_can_edit = ?, additional_info_can_like = ?, additional_info_liked = ?";
            }
        };
        this.deleteByIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM additional_info WHERE additional_info_id = ?";
            }
        };
        this.deleteByThreadIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM additional_info WHERE additional_info_thread_id = ?";
            }
        };
        this.deleteOrphanedStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM additional_info WHERE NOT EXISTS ( SELECT 1 FROM threads WHERE threads_id = additional_info_thread_id)";
            }
        };
    }

    /**
     * The adapter binds and executes its statement once per element, and the surrounding
     * transaction makes the batch commit together, so if any element throws, nothing from this
     * call is kept.
     */
    public void insertAll(final Collection<app.data.entity.ThreadStatus> additionalInfo) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            additionalInfoInsertionAdapter.insert(additionalInfo);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteById(final long additionalInfoId) {
        database.assertNotSuspendingTransaction();
        // The shared compiled statement is acquired and bound before the transaction opens.
        // Releasing it in the finally block returns it for reuse even when execution throws.
        final SupportSQLiteStatement statement = deleteByIdStatement.acquire();
        statement.bindLong(1, additionalInfoId);
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteByIdStatement.release(statement);
        }
    }

    public void deleteByThreadIds(final List<java.lang.Long> threadIds) {
        // Builds the IN clause with one placeholder per thread id
        database.assertNotSuspendingTransaction();
        // The SQL text depends on the list length, so it is compiled fresh on each call rather
        // than through a shared statement. For three ids the text ends in IN (?,?,?), and the loop
        // binds indexes 1 to 3.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM additional_info WHERE additional_info_thread_id IN (");
        StringUtil.appendPlaceholders(_stringBuilder, threadIds.size());
        _stringBuilder.append(")");
        final String sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = database.compileStatement(sql);
        int index = 1;
        for (Long threadId : threadIds) {
            // A null element binds NULL, which equals no thread id under SQL comparison, so that
            // slot deletes nothing.
            if (threadId == null) {
                _stmt.bindNull(index);
            } else {
                final long threadIdValue = threadId;
                _stmt.bindLong(index, threadIdValue);
            }
            index++;
        }
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
