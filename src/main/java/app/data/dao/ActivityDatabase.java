/*
 * Persists Activity2 rows in the activities table through Room. Two entity adapters turn an
 * object's fields into the thirteen bound parameters of an insert or an update, and a set of
 * shared statements handles bulk deletes and the read flag. Every write method runs its statement
 * between beginTransaction and endTransaction, marking success only after the statement returns. A
 * thrown exception therefore rolls the work back. Shared statements are acquired before the
 * transaction and released after it ends, so the compiled statement can be reused. loadBookmark
 * reads one row back by id and maps each column onto the matching Activity2 field.
 */
package app.data.dao;

import androidx.room.util.StringUtil;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import app.data.entity.Activity2;
import java.util.Collection;
import java.util.List;

public final class ActivityDatabase implements ActivityDao {
    /**
     * All statements, transactions and queries in this class go through this database, and the
     * constructor builds every adapter and shared statement against it.
     */
    public final RoomDatabase database;

    /**
     * Built once and reused; its insert(collection) binds and executes the same compiled INSERT
     * once per entity.
     */
    public final EntityInsertionAdapter<Activity2> activityInsertAdapter;

    public final EntityDeletionOrUpdateAdapter<Activity2> activityUpdateAdapter;

    public final SharedSQLiteStatement deleteAllStatement;

    public final SharedSQLiteStatement deleteByIdStatement;

    public final SharedSQLiteStatement deleteByThreadIdStatement;

    public final SharedSQLiteStatement deleteOldStatement;

    public final SharedSQLiteStatement markAllReadStatement;

    public ActivityDatabase(RoomDatabase database) {
        this.database = database;
        // INSERT OR REPLACE: a new row that conflicts with a stored one on a unique or primary key
        // replaces it instead of failing, so re-inserting an activity overwrites it.
        this.activityInsertAdapter = new EntityInsertionAdapter<Activity2>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `activities` (`activities_id`,`activities_badge_id`,`activities_thread_id`,`activities_type_id`,`activities_created`,`activities_destination_hash`,`activities_display_type`,`activities_icon`,`activities_line1`,`activities_line2`,`activities_line3`,`activities_read`,`activities_sync_date`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement,
                    Activity2 entity) {
                // Parameter indices follow the column list in createQuery one-to-one; reordering
                // one without the other writes values into the wrong columns.
                statement.bindLong(1, entity.id);
                statement.bindLong(2, entity.badgeId);
                statement.bindLong(3, entity.threadId);
                statement.bindLong(4, entity.typeId);
                statement.bindLong(5, entity.created);
                // Nullable text fields get an explicit bindNull, since Android's bindString
                // rejects a null value.
                if (entity.destinationHash == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.destinationHash);
                }
                if (entity.displayType == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.displayType);
                }
                if (entity.icon == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.icon);
                }
                if (entity.line1 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.line1);
                }
                if (entity.line2 == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.line2);
                }
                if (entity.line3 == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.line3);
                }
                // The boolean is stored as 1 or 0; loadBookmark reads any non-zero value back as
                // true.
                final long tmp = entity.read ? 1L : 0L;
                statement.bindLong(12, tmp);
                statement.bindLong(13, entity.syncDate);
            }
        };
        // UPDATE OR ABORT: a constraint conflict aborts the statement and throws, and inside
        // updateActivities that skips setTransactionSuccessful, so the whole batch is rolled back.
        this.activityUpdateAdapter = new EntityDeletionOrUpdateAdapter<Activity2>(database) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `activities` SET `activities_id` = ?,`activities_badge_id` = ?,`activities_thread_id` = ?,`activities_type_id` = ?,`activities_created` = ?,`activities_destination_hash` = ?,`activities_display_type` = ?,`activities_icon` = ?,`activities_line1` = ?,`activities_line2` = ?,`activities_line3` = ?,`activities_read` = ?,`activities_sync_date` = ? WHERE `activities_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement,
                    Activity2 entity) {
                statement.bindLong(1, entity.id);
                statement.bindLong(2, entity.badgeId);
                statement.bindLong(3, entity.threadId);
                statement.bindLong(4, entity.typeId);
                statement.bindLong(5, entity.created);
                if (entity.destinationHash == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.destinationHash);
                }
                if (entity.displayType == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.displayType);
                }
                if (entity.icon == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.icon);
                }
                if (entity.line1 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.line1);
                }
                if (entity.line2 == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.line2);
                }
                if (entity.line3 == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.line3);
                }
                final long tmp = entity.read ? 1L : 0L;
                statement.bindLong(12, tmp);
                statement.bindLong(13, entity.syncDate);
                // Parameter 14 fills the WHERE clause, so the row is found by entity.id, and SET
                // writes the same id back, leaving the key unchanged; an id with no stored row
                // updates nothing and does not throw.
                statement.bindLong(14, entity.id);
            }
        };
        // Removes every row of activities regardless of thread or read state.
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM activities";
                return _query;
            }
        };
        this.deleteByIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM activities WHERE activities_id = ?";
                return _query;
            }
        };
        // Deletes all activities of one thread; parameter 1 is the thread id.
        this.deleteByThreadIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM activities WHERE activities_thread_id = ?";
                return _query;
            }
        };
        // Deletes rows created before the cutoff in parameter 1, except the newest N rows by
        // activities_created, where N is parameter 2. Example: rows created 10, 20, 30, 40, 50
        // with cutoff 45 and N = 3 keep 50, 40 and 30, so of the rows under 45 only 10 and 20 are
        // deleted. With N = 0 the subquery is empty and every row under the cutoff goes.
        this.deleteOldStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM activities WHERE activities_created < ? AND activities_id NOT IN ( SELECT activities_id FROM activities ORDER BY activities_created DESC LIMIT ?)";
                return _query;
            }
        };
        this.markAllReadStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Only unread rows match, so rows already read are not rewritten and the
                // affected-row count equals the number of rows that were unread.
                final String _query = "UPDATE activities SET activities_read = 1 WHERE activities_read = 0";
                return _query;
            }
        };
    }

    @Override
    public void insertActivities(final Collection<Activity2> activities) {
        // Room throws here if this blocking call is made from inside a suspending (coroutine)
        // transaction.
        this.database.assertNotSuspendingTransaction();
        // One transaction around the whole collection makes the insert all-or-nothing: if any
        // entity fails, endTransaction without the success mark rolls back the ones already
        // inserted.
        this.database.beginTransaction();
        try {
            this.activityInsertAdapter.insert(activities);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void updateActivities(final Collection<Activity2> activities) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // handleMultiple runs the UPDATE once per entity and returns the total rows changed;
            // that count is dropped here.
            this.activityUpdateAdapter.handleMultiple(activities);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int deleteAllActivities() {
        this.database.assertNotSuspendingTransaction();
        // Acquired before the transaction and released in finally after endTransaction, so the
        // compiled statement goes back for reuse even when execution throws; a concurrent caller
        // that finds it in use gets a separate statement.
        final SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            // executeUpdateDelete gives the number of deleted rows, for example 0 on an empty
            // table, and that number is returned.
            final int _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
            this.deleteAllStatement.release(_stmt);
        }
    }

    @Override
    public void markAllActivitiesRead() {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.markAllReadStatement.acquire();
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.markAllReadStatement.release(_stmt);
        }
    }

    @Override
    public void deleteActivitiesByIds(final List<Long> ids) {
        this.database.assertNotSuspendingTransaction();
        // Placeholders are generated on each call because the IN list length follows ids.size();
        // with three ids the SQL ends "IN (?,?,?)". For the same reason the statement is compiled
        // here rather than shared.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM activities WHERE activities_id IN (");
        StringUtil.appendPlaceholders(_stringBuilder, ids.size());
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = this.database.compileStatement(_sql);
        int _argIndex = 1;
        // Binding uses 1-based indices in list order. A null element binds NULL, which never
        // equals a stored id, so it removes nothing.
        for (Long _item : ids) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteById(final long id) {
        this.database.assertNotSuspendingTransaction();
        // Parameter 1 is the id; an id with no matching row deletes nothing and raises no error.
        final SupportSQLiteStatement _stmt = this.deleteByIdStatement.acquire();
        _stmt.bindLong(1, id);
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteByIdStatement.release(_stmt);
        }
    }

    @Override
    public Activity2 loadBookmark(final long id) {
        // Pooled query with one argument, released together with the cursor in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM activities WHERE activities_id = ?", 1);
        _statement.bindLong(1, id);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Column positions are looked up by name, so the column order of SELECT * does not
            // matter; getColumnIndexOrThrow throws if a column is missing.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "activities_id");
            final int _cursorIndexOfBadgeId = CursorUtil.getColumnIndexOrThrow(_cursor, "activities_badge_id");
            final int _cursorIndexOfThreadId = CursorUtil.getColumnIndexOrThrow(_cursor, "activities_thread_id");
            final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "activities_type_id");
            final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "activities_created");
            final int _cursorIndexOfDestinationHash = CursorUtil.getColumnIndexOrThrow(_cursor, "activities_destination_hash");
            final int _cursorIndexOfDisplayType = CursorUtil.getColumnIndexOrThrow(_cursor, "activities_display_type");
            final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "activities_icon");
            final int _cursorIndexOfLine1 = CursorUtil.getColumnIndexOrThrow(_cursor, "activities_line1");
            final int _cursorIndexOfLine2 = CursorUtil.getColumnIndexOrThrow(_cursor, "activities_line2");
            final int _cursorIndexOfLine3 = CursorUtil.getColumnIndexOrThrow(_cursor, "activities_line3");
            final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "activities_read");
            final int _cursorIndexOfSyncDate = CursorUtil.getColumnIndexOrThrow(_cursor, "activities_sync_date");
            final Activity2 _result;
            // Only the first row is read; when no row has this id the method returns null rather
            // than throwing.
            if (_cursor.moveToFirst()) {
                _result = new Activity2();
                _result.id = _cursor.getLong(_cursorIndexOfId);
                _result.badgeId = _cursor.getLong(_cursorIndexOfBadgeId);
                _result.threadId = _cursor.getLong(_cursorIndexOfThreadId);
                _result.typeId = _cursor.getLong(_cursorIndexOfTypeId);
                _result.created = _cursor.getLong(_cursorIndexOfCreated);
                _result.destinationHash = _cursor.getString(_cursorIndexOfDestinationHash);
                _result.displayType = _cursor.getString(_cursorIndexOfDisplayType);
                _result.icon = _cursor.getString(_cursorIndexOfIcon);
                _result.line1 = _cursor.getString(_cursorIndexOfLine1);
                _result.line2 = _cursor.getString(_cursorIndexOfLine2);
                _result.line3 = _cursor.getString(_cursorIndexOfLine3);
                // Any non-zero stored value reads as true, matching the 1 or 0 written by the
                // adapters.
                _result.read = _cursor.getInt(_cursorIndexOfRead) != 0;
                _result.syncDate = _cursor.getLong(_cursorIndexOfSyncDate);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
