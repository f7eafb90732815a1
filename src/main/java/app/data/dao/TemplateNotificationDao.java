/*
 * Stores, deletes, counts and reads rows of the android_template_notification_columns table as
 * TemplateNotificationEntity objects, using Room's RoomDatabase. The constructor prepares one
 * insertion adapter and two shared delete statements, and later calls reuse them. The read methods
 * instead borrow a pooled RoomSQLiteQuery on each call and return it in a finally block together
 * with the cursor. Writes run inside their own transaction, and every method calls
 * assertNotSuspendingTransaction before it queries or writes. Reads copy each cursor row into a
 * new entity field by field, and lookups test stack_with, unique_id or push_message_type with SQL
 * equality, so a null argument matches no row.
 */
package app.data.dao;

import androidx.room.util.CursorUtil;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import app.data.entity.TemplateNotificationEntity;

import java.util.ArrayList;
import java.util.List;

public final class TemplateNotificationDao implements ThreadDao3 {
    /**
     * The single database handle every method uses for transactions, query execution and statement
     * compilation. It also receives the suspending-transaction assertion that each method makes
     * before touching data.
     */
    public final RoomDatabase database;

    /**
     * Holds the INSERT OR REPLACE statement and the binding of an entity's seventeen fields into
     * it. Room compiles the statement when it is first acquired and reuses it on later inserts
     * while it is not already in use.
     */
    public final EntityInsertionAdapter<TemplateNotificationEntity> insertAdapter;

    /**
     * Prepared delete keyed on the stack_with column. It is shared across calls, so every use must
     * acquire it, bind its one parameter and release it again.
     */
    public final SharedSQLiteStatement deleteByStackWithStatement;

    /**
     * Prepared delete keyed on the unique_id column, handled with the same acquire, bind and
     * release cycle as the stack_with delete.
     */
    public final SharedSQLiteStatement deleteByUniqueIdStatement;

    /**
     * Only builds the statement wrappers and runs no SQL. The query strings are compiled against
     * the database later, on the first acquire of each wrapper.
     */
    public TemplateNotificationDao(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<TemplateNotificationEntity>(database) {
            @Override
            public String createQuery() {
                // Seventeen columns and seventeen placeholders. The position of each column here
                // must equal the index used in bind below, because SQLite matches values to
                // columns only by that position. If a new row collides with an existing one on a
                // primary key or unique constraint, SQLite deletes the old row and inserts the new
                // one, so the write replaces the old row instead of failing.
                return "INSERT OR REPLACE INTO `android_template_notification_columns` (`android_template_notification_columns_conversation_id`,`android_template_notification_columns_unique_id`,`android_template_notification_columns_android_channel`,`android_template_notification_columns_description`,`android_template_notification_columns_destination_hash`,`android_template_notification_columns_display_template`,`android_template_notification_columns_expire_at`,`android_template_notification_columns_image_url`,`android_template_notification_columns_keyword_alert_thread_id_to_mark_as_read`,`android_template_notification_columns_one_line_summary`,`android_template_notification_columns_push_message_type`,`android_template_notification_columns_send_date`,`android_template_notification_columns_stack_notification_type_caption`,`android_template_notification_columns_stack_title`,`android_template_notification_columns_stack_with`,`android_template_notification_columns_title`,`android_template_notification_columns_user_activity_to_mark_as_read`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Called by the adapter for each entity it inserts, after the statement is acquired
            // and before it is executed. It fills placeholders 1 to 17 in the same order as the
            // column list above.
            @Override
            public void bind(SupportSQLiteStatement statement, TemplateNotificationEntity value) {
                // conversationId is a primitive long, so it is always bound as a number and never
                // as NULL. A value of 0 is stored as the integer 0, and reads cannot tell it apart
                // from a NULL column.
                final long androidtemplatenotificationcolumnsconversationId = value.conversationId;
                statement.bindLong(1, androidtemplatenotificationcolumnsconversationId);
                // Each String field is checked for null first, because bindString does not accept
                // null. bindNull stores SQL NULL instead, and a later getString returns that NULL
                // to the entity as null.
                if (value.uniqueId == null) {
                    statement.bindNull(2);
                } else {
                    // unique_id is the key that deleteByHash and findByHash match on. A row stored
                    // with a null value here cannot be reached by either method, because SQL
                    // equality with NULL is never true.
                    statement.bindString(2, value.uniqueId);
                }
                if (value.androidChannel == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.androidChannel);
                }
                if (value.description == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.description);
                }
                if (value.destinationHash == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.destinationHash);
                }
                if (value.displayTemplate == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.displayTemplate);
                }
                // expireAt goes into placeholder 7 as a plain long and is stored and read back
                // unchanged. No conversion to or from any time type happens in this class.
                final long androidtemplatenotificationcolumnsexpireAt = value.expireAt;
                statement.bindLong(7, androidtemplatenotificationcolumnsexpireAt);
                if (value.imageUrl == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.imageUrl);
                }
                // Placeholder 9 takes keywordAlertThreadIdToMarkAsRead as a long. Like every other
                // primitive field it always has a value, so 0 stands in when the caller never set
                // it.
                final long androidtemplatenotificationcolumnskeywordAlertThreadIdToMarkAsRead = value.keywordAlertThreadIdToMarkAsRead;
                statement.bindLong(9, androidtemplatenotificationcolumnskeywordAlertThreadIdToMarkAsRead);
                if (value.oneLineSummary == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.oneLineSummary);
                }
                // push_message_type is the column findAllByHash filters on. A null type stored
                // here makes the row invisible to that lookup.
                if (value.pushMessageType == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.pushMessageType);
                }
                // send_date is the sort key of findAllById, which returns rows with the largest
                // value first. For example, with stored values 100, 300 and 200 it returns them in
                // the order 300, 200, 100.
                final long androidtemplatenotificationcolumnssendDate = value.sendDate;
                statement.bindLong(12, androidtemplatenotificationcolumnssendDate);
                if (value.stackNotificationTypeCaption == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.stackNotificationTypeCaption);
                }
                if (value.stackTitle == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.stackTitle);
                }
                // stack_with is the grouping column used by deleteById, deleteAllById and
                // findAllById. All rows that share one stack_with value are counted, listed and
                // deleted together by those methods.
                if (value.stackWith == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, value.stackWith);
                }
                if (value.title == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, value.title);
                }
                // Placeholder 17 is the last one, so the count of placeholders in the query and
                // the highest index bound here must stay equal whenever a column is added.
                final long androidtemplatenotificationcolumnsuserActivityToMarkAsRead = value.userActivityToMarkAsRead;
                statement.bindLong(17, androidtemplatenotificationcolumnsuserActivityToMarkAsRead);
            }
        };
        // Removes every row whose stack_with equals the bound value, not just one row. It has one
        // placeholder, bound at index 1 in deleteById.
        this.deleteByStackWithStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM android_template_notification_columns WHERE android_template_notification_columns_stack_with = ?";
            }
        };
        // Removes the rows whose unique_id equals the bound value. It has one placeholder, bound
        // at index 1 in deleteByHash.
        this.deleteByUniqueIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM android_template_notification_columns WHERE android_template_notification_columns_unique_id = ?";
            }
        };
    }

    /**
     * Writes one entity inside its own transaction. The adapter acquires the shared insert
     * statement, calls bind, executes it and releases it. Because the statement is INSERT OR
     * REPLACE, inserting the same key twice leaves one row holding the second entity's values.
     */
    @Override
    public void insert(final TemplateNotificationEntity data) {
        // Fails fast if the calling thread is inside a suspending transaction, where a blocking
        // write on this thread is not allowed.
        this.database.assertNotSuspendingTransaction();
        // Opening the transaction before the insert lets a failure roll everything back. If a
        // caller already holds an outer transaction, this one nests inside it, and the outer
        // transaction decides the final commit.
        this.database.beginTransaction();
        try {
            // Any exception from binding or executing skips setTransactionSuccessful, so the
            // finally block ends the transaction without committing.
            this.insertAdapter.insert(data);
            // Marks the work for commit. Without this call, endTransaction would roll the insert
            // back even though no error occurred.
            this.database.setTransactionSuccessful();
        } finally {
            // Always runs, so the transaction is never left open on this thread, whether or not
            // the insert succeeded.
            this.database.endTransaction();
        }
    }

    /**
     * Deletes every row whose stack_with equals the argument, inside a transaction. Passing null
     * binds SQL NULL, and because NULL = NULL is not true, nothing is deleted.
     */
    @Override
    public void deleteById(final String stackWith) {
        // Checked before the shared statement is acquired, so a call that violates the rule does
        // not take the statement out of use.
        this.database.assertNotSuspendingTransaction();
        // Takes the shared compiled delete. If another caller is holding it, Room hands back a
        // separately compiled statement so the two do not overwrite each other's bindings.
        final SupportSQLiteStatement statement = this.deleteByStackWithStatement.acquire();
        // Binding happens before the transaction opens. Parameter 1 is the only placeholder in the
        // delete.
        if (stackWith == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, stackWith);
        }
        // The transaction wraps only the execution, so a failure in executeUpdateDelete leaves the
        // table unchanged.
        this.database.beginTransaction();
        try {
            // Returns the number of deleted rows, but the value is dropped here. Callers that need
            // the count must query it separately, for example through deleteAllById before the
            // delete.
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Released after endTransaction and in the finally block, so the shared statement
            // becomes available again even when the delete throws.
            this.deleteByStackWithStatement.release(statement);
        }
    }

    /**
     * Deletes the rows whose unique_id equals the argument, following the same sequence as the
     * stack_with delete: assert, acquire, bind, execute inside a transaction, then end and
     * release.
     */
    @Override
    public void deleteByHash(final String uniqueId) {
        this.database.assertNotSuspendingTransaction();
        // Uses the unique_id statement, which is separate from the stack_with statement, so the
        // two delete methods never hold the same shared statement.
        final SupportSQLiteStatement statement = this.deleteByUniqueIdStatement.acquire();
        // A null uniqueId is bound as NULL and removes nothing. The transaction still opens and
        // commits an empty change.
        if (uniqueId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, uniqueId);
        }
        // Opened only after binding succeeds, so an exception while binding cannot leave a
        // transaction open.
        this.database.beginTransaction();
        try {
            // Any number of matching rows is removed, zero included, and an empty match is not
            // treated as an error.
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Returned to the shared slot only after the transaction has ended, which keeps the
            // statement from being reused while its execution is still part of an open
            // transaction.
            this.deleteByUniqueIdStatement.release(statement);
        }
    }

    /**
     * Counts rows instead of deleting them: it returns how many rows have the given stack_with.
     * For example, three stored rows with stack_with "a" give 3 for "a" and 0 for "b". A null
     * argument gives 0, since equality with NULL matches nothing. It runs without a transaction.
     */
    @Override
    public int deleteAllById(final String stackWith) {
        // Borrows a pooled query object sized for one argument. It must be released in finally, or
        // the pooled object would never return to the pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM android_template_notification_columns WHERE android_template_notification_columns_stack_with = ?", 1);
        if (stackWith == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, stackWith);
        }
        // Asserted after binding, which touches only the pooled query object, and before the first
        // database access.
        this.database.assertNotSuspendingTransaction();
        // The false argument asks Room not to copy the cursor, and the null argument means the
        // query has no cancellation signal.
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _result;
            // COUNT(*) produces a single row whose only column is the count, so the value is read
            // from column index 0.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                // When the cursor has no row, the method reports zero matches.
                _result = 0;
            }
            return _result;
        } finally {
            // Closes the cursor before returning the query object to the pool. Both run on the
            // normal return path and when reading throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every row whose push_message_type equals the argument, in no order fixed by the
     * query. It returns an empty list when nothing matches, including when the argument is null.
     * Each row becomes a new entity, and no entity is shared between list entries or between
     * calls.
     */
    @Override
    public List<TemplateNotificationEntity> findAllByHash(final String pushMessageType) {
        // Each column is selected with an alias equal to its bare column name, so the index
        // lookups below can find the columns by those names.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT `android_template_notification_columns`.`android_template_notification_columns_conversation_id` AS `android_template_notification_columns_conversation_id`, `android_template_notification_columns`.`android_template_notification_columns_unique_id` AS `android_template_notification_columns_unique_id`, `android_template_notification_columns`.`android_template_notification_columns_android_channel` AS `android_template_notification_columns_android_channel`, `android_template_notification_columns`.`android_template_notification_columns_description` AS `android_template_notification_columns_description`, `android_template_notification_columns`.`android_template_notification_columns_destination_hash` AS `android_template_notification_columns_destination_hash`, `android_template_notification_columns`.`android_template_notification_columns_display_template` AS `android_template_notification_columns_display_template`, `android_template_notification_columns`.`android_template_notification_columns_expire_at` AS `android_template_notification_columns_expire_at`, `android_template_notification_columns`.`android_template_notification_columns_image_url` AS `android_template_notification_columns_image_url`, `android_template_notification_columns`.`android_template_notification_columns_keyword_alert_thread_id_to_mark_as_read` AS `android_template_notification_columns_keyword_alert_thread_id_to_mark_as_read`, `android_template_notification_columns`.`android_template_notification_columns_one_line_summary` AS `android_template_notification_columns_one_line_summary`, `android_template_notification_columns`.`android_template_notification_columns_push_message_type` AS `android_template_notification_columns_push_message_type`, `android_template_notification_columns`.`android_template_notification_columns_send_date` AS `android_template_notification_columns_send_date`, `android_template_notification_columns`.`android_template_notification_columns_stack_notification_type_caption` AS `android_template_notification_columns_stack_notification_type_caption`, `android_template_notification_columns`.`android_template_notification_columns_stack_title` AS `android_template_notification_columns_stack_title`, `android_template_notification_columns`.`android_template_notification_columns_stack_with` AS `android_template_notification_columns_stack_with`, `android_template_notification_columns`.`android_template_notification_columns_title` AS `android_template_notification_columns_title`, `android_template_notification_columns`.`android_template_notification_columns_user_activity_to_mark_as_read` AS `android_template_notification_columns_user_activity_to_mark_as_read` FROM android_template_notification_columns WHERE android_template_notification_columns_push_message_type = ?", 1);
        // Null is bound as SQL NULL, which the equality in the WHERE clause never matches, so a
        // null type yields an empty list rather than the rows whose type is NULL.
        if (pushMessageType == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, pushMessageType);
        }
        // Asserted just before the query runs. Reads are not wrapped in a transaction here, so the
        // method sees the state committed when the cursor is filled.
        this.database.assertNotSuspendingTransaction();
        // The cursor is closed in finally whatever happens while the rows are read, so an
        // exception in mapping does not leak it.
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Column positions are looked up once before the loop instead of once per row.
            // getColumnIndexOrThrow throws IllegalArgumentException if a name is missing from the
            // result, which would happen if the aliases in the query and these names stopped
            // matching.
            final int _cursorIndexOfAndroidtemplatenotificationcolumnsconversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "android_template_notification_columns_conversation_id");
            final int _cursorIndexOfAndroidtemplatenotificationcolumnsuniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "android_template_notification_columns_unique_id");
            final int _cursorIndexOfAndroidtemplatenotificationcolumnsandroidchannel = CursorUtil.getColumnIndexOrThrow(_cursor, "android_template_notification_columns_android_channel");
            final int _cursorIndexOfAndroidtemplatenotificationcolumnsdescription = CursorUtil.getColumnIndexOrThrow(_cursor, "android_template_notification_columns_description");
            final int _cursorIndexOfAndroidtemplatenotificationcolumnsdestinationHash = CursorUtil.getColumnIndexOrThrow(_cursor, "android_template_notification_columns_destination_hash");
            final int _cursorIndexOfAndroidtemplatenotificationcolumnsdisplayTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "android_template_notification_columns_display_template");
            final int _cursorIndexOfAndroidtemplatenotificationcolumnsexpireAt = CursorUtil.getColumnIndexOrThrow(_cursor, "android_template_notification_columns_expire_at");
            final int _cursorIndexOfAndroidtemplatenotificationcolumnsimageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "android_template_notification_columns_image_url");
            final int _cursorIndexOfAndroidtemplatenotificationcolumnskeywordAlertThreadIdToMarkAsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "android_template_notification_columns_keyword_alert_thread_id_to_mark_as_read");
            final int _cursorIndexOfAndroidtemplatenotificationcolumnsoneLineSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "android_template_notification_columns_one_line_summary");
            final int _cursorIndexOfAndroidtemplatenotificationcolumnspushMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "android_template_notification_columns_push_message_type");
            final int _cursorIndexOfAndroidtemplatenotificationcolumnssendDate = CursorUtil.getColumnIndexOrThrow(_cursor, "android_template_notification_columns_send_date");
            final int _cursorIndexOfAndroidtemplatenotificationcolumnsstackNotificationTypeCaption = CursorUtil.getColumnIndexOrThrow(_cursor, "android_template_notification_columns_stack_notification_type_caption");
            final int _cursorIndexOfAndroidtemplatenotificationcolumnsstackTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "android_template_notification_columns_stack_title");
            final int _cursorIndexOfAndroidtemplatenotificationcolumnsstackWith = CursorUtil.getColumnIndexOrThrow(_cursor, "android_template_notification_columns_stack_with");
            final int _cursorIndexOfAndroidtemplatenotificationcolumnstitle = CursorUtil.getColumnIndexOrThrow(_cursor, "android_template_notification_columns_title");
            final int _cursorIndexOfAndroidtemplatenotificationcolumnsuserActivityToMarkAsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "android_template_notification_columns_user_activity_to_mark_as_read");
            // The list is created with the cursor's row count as its initial capacity, so adding
            // every row never has to grow it.
            final List<TemplateNotificationEntity> _result = new ArrayList<TemplateNotificationEntity>(_cursor.getCount());
            // moveToNext starts before the first row, so the first call lands on row one. The loop
            // ends once the cursor runs past the last row, and an empty result never enters the
            // loop.
            while (_cursor.moveToNext()) {
                final TemplateNotificationEntity _item;
                // A fresh entity per row, with each field assigned from the matching column.
                // Entity fields that have no column in this table keep whatever the entity's
                // constructor gives them.
                _item = new TemplateNotificationEntity();
                final long _tmpAndroidtemplatenotificationcolumnsconversationId;
                // getLong returns 0 when the stored value is NULL, so a long field cannot report
                // that its column was empty.
                _tmpAndroidtemplatenotificationcolumnsconversationId = _cursor.getLong(_cursorIndexOfAndroidtemplatenotificationcolumnsconversationId);
                _item.conversationId = _tmpAndroidtemplatenotificationcolumnsconversationId;
                final String _tmpAndroidtemplatenotificationcolumnsuniqueId;
                // getString returns null for a NULL column, which matches how bind stored a null
                // String field, so string fields make the write-then-read round trip unchanged.
                _tmpAndroidtemplatenotificationcolumnsuniqueId = _cursor.getString(_cursorIndexOfAndroidtemplatenotificationcolumnsuniqueId);
                _item.uniqueId = _tmpAndroidtemplatenotificationcolumnsuniqueId;
                final String _tmpAndroidtemplatenotificationcolumnsandroidChannel;
                _tmpAndroidtemplatenotificationcolumnsandroidChannel = _cursor.getString(_cursorIndexOfAndroidtemplatenotificationcolumnsandroidchannel);
                _item.androidChannel = _tmpAndroidtemplatenotificationcolumnsandroidChannel;
                final String _tmpAndroidtemplatenotificationcolumnsdescription;
                _tmpAndroidtemplatenotificationcolumnsdescription = _cursor.getString(_cursorIndexOfAndroidtemplatenotificationcolumnsdescription);
                _item.description = _tmpAndroidtemplatenotificationcolumnsdescription;
                final String _tmpAndroidtemplatenotificationcolumnsdestinationHash;
                _tmpAndroidtemplatenotificationcolumnsdestinationHash = _cursor.getString(_cursorIndexOfAndroidtemplatenotificationcolumnsdestinationHash);
                _item.destinationHash = _tmpAndroidtemplatenotificationcolumnsdestinationHash;
                final String _tmpAndroidtemplatenotificationcolumnsdisplayTemplate;
                _tmpAndroidtemplatenotificationcolumnsdisplayTemplate = _cursor.getString(_cursorIndexOfAndroidtemplatenotificationcolumnsdisplayTemplate);
                _item.displayTemplate = _tmpAndroidtemplatenotificationcolumnsdisplayTemplate;
                final long _tmpAndroidtemplatenotificationcolumnsexpireAt;
                // expire_at comes back as the exact long that was bound at placeholder 7, and no
                // unit or time conversion is applied.
                _tmpAndroidtemplatenotificationcolumnsexpireAt = _cursor.getLong(_cursorIndexOfAndroidtemplatenotificationcolumnsexpireAt);
                _item.expireAt = _tmpAndroidtemplatenotificationcolumnsexpireAt;
                final String _tmpAndroidtemplatenotificationcolumnsimageUrl;
                _tmpAndroidtemplatenotificationcolumnsimageUrl = _cursor.getString(_cursorIndexOfAndroidtemplatenotificationcolumnsimageUrl);
                _item.imageUrl = _tmpAndroidtemplatenotificationcolumnsimageUrl;
                final long _tmpAndroidtemplatenotificationcolumnskeywordAlertThreadIdToMarkAsRead;
                _tmpAndroidtemplatenotificationcolumnskeywordAlertThreadIdToMarkAsRead = _cursor.getLong(_cursorIndexOfAndroidtemplatenotificationcolumnskeywordAlertThreadIdToMarkAsRead);
                _item.keywordAlertThreadIdToMarkAsRead = _tmpAndroidtemplatenotificationcolumnskeywordAlertThreadIdToMarkAsRead;
                final String _tmpAndroidtemplatenotificationcolumnsoneLineSummary;
                _tmpAndroidtemplatenotificationcolumnsoneLineSummary = _cursor.getString(_cursorIndexOfAndroidtemplatenotificationcolumnsoneLineSummary);
                _item.oneLineSummary = _tmpAndroidtemplatenotificationcolumnsoneLineSummary;
                final String _tmpAndroidtemplatenotificationcolumnspushMessageType;
                _tmpAndroidtemplatenotificationcolumnspushMessageType = _cursor.getString(_cursorIndexOfAndroidtemplatenotificationcolumnspushMessageType);
                _item.pushMessageType = _tmpAndroidtemplatenotificationcolumnspushMessageType;
                final long _tmpAndroidtemplatenotificationcolumnssendDate;
                _tmpAndroidtemplatenotificationcolumnssendDate = _cursor.getLong(_cursorIndexOfAndroidtemplatenotificationcolumnssendDate);
                _item.sendDate = _tmpAndroidtemplatenotificationcolumnssendDate;
                final String _tmpAndroidtemplatenotificationcolumnsstackNotificationTypeCaption;
                _tmpAndroidtemplatenotificationcolumnsstackNotificationTypeCaption = _cursor.getString(_cursorIndexOfAndroidtemplatenotificationcolumnsstackNotificationTypeCaption);
                _item.stackNotificationTypeCaption = _tmpAndroidtemplatenotificationcolumnsstackNotificationTypeCaption;
                final String _tmpAndroidtemplatenotificationcolumnsstackTitle;
                _tmpAndroidtemplatenotificationcolumnsstackTitle = _cursor.getString(_cursorIndexOfAndroidtemplatenotificationcolumnsstackTitle);
                _item.stackTitle = _tmpAndroidtemplatenotificationcolumnsstackTitle;
                final String _tmpAndroidtemplatenotificationcolumnsstackWith;
                _tmpAndroidtemplatenotificationcolumnsstackWith = _cursor.getString(_cursorIndexOfAndroidtemplatenotificationcolumnsstackWith);
                _item.stackWith = _tmpAndroidtemplatenotificationcolumnsstackWith;
                final String _tmpAndroidtemplatenotificationcolumnstitle;
                _tmpAndroidtemplatenotificationcolumnstitle = _cursor.getString(_cursorIndexOfAndroidtemplatenotificationcolumnstitle);
                _item.title = _tmpAndroidtemplatenotificationcolumnstitle;
                final long _tmpAndroidtemplatenotificationcolumnsuserActivityToMarkAsRead;
                _tmpAndroidtemplatenotificationcolumnsuserActivityToMarkAsRead = _cursor.getLong(_cursorIndexOfAndroidtemplatenotificationcolumnsuserActivityToMarkAsRead);
                _item.userActivityToMarkAsRead = _tmpAndroidtemplatenotificationcolumnsuserActivityToMarkAsRead;
                // Rows are appended in cursor order, so the list order is whatever SQLite produced
                // for the query.
                _result.add(_item);
            }
            // The list is returned to the caller, who may change it freely.
            return _result;
        } finally {
            // Runs after the return value is computed and before control leaves the method, so the
            // caller never receives a list tied to an open cursor.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the entity for one unique_id, or null when no row matches. A null argument always
     * returns null. If several rows share the id, only the first row of the cursor is mapped and
     * the rest are ignored, and no ORDER BY decides which row that is.
     */
    @Override
    public TemplateNotificationEntity findByHash(final String uniqueId) {
        // Same column list as the other reads, but filtered on unique_id. It has one placeholder,
        // bound just below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT `android_template_notification_columns`.`android_template_notification_columns_conversation_id` AS `android_template_notification_columns_conversation_id`, `android_template_notification_columns`.`android_template_notification_columns_unique_id` AS `android_template_notification_columns_unique_id`, `android_template_notification_columns`.`android_template_notification_columns_android_channel` AS `android_template_notification_columns_android_channel`, `android_template_notification_columns`.`android_template_notification_columns_description` AS `android_template_notification_columns_description`, `android_template_notification_columns`.`android_template_notification_columns_destination_hash` AS `android_template_notification_columns_destination_hash`, `android_template_notification_columns`.`android_template_notification_columns_display_template` AS `android_template_notification_columns_display_template`, `android_template_notification_columns`.`android_template_notification_columns_expire_at` AS `android_template_notification_columns_expire_at`, `android_template_notification_columns`.`android_template_notification_columns_image_url` AS `android_template_notification_columns_image_url`, `android_template_notification_columns`.`android_template_notification_columns_keyword_alert_thread_id_to_mark_as_read` AS `android_template_notification_columns_keyword_alert_thread_id_to_mark_as_read`, `android_template_notification_columns`.`android_template_notification_columns_one_line_summary` AS `android_template_notification_columns_one_line_summary`, `android_template_notification_columns`.`android_template_notification_columns_push_message_type` AS `android_template_notification_columns_push_message_type`, `android_template_notification_columns`.`android_template_notification_columns_send_date` AS `android_template_notification_columns_send_date`, `android_template_notification_columns`.`android_template_notification_columns_stack_notification_type_caption` AS `android_template_notification_columns_stack_notification_type_caption`, `android_template_notification_columns`.`android_template_notification_columns_stack_title` AS `android_template_notification_columns_stack_title`, `android_template_notification_columns`.`android_template_notification_columns_stack_with` AS `android_template_notification_columns_stack_with`, `android_template_notification_columns`.`android_template_notification_columns_title` AS `android_template_notification_columns_title`, `android_template_notification_columns`.`android_template_notification_columns_user_activity_to_mark_as_read` AS `android_template_notification_columns_user_activity_to_mark_as_read` FROM android_template_notification_columns WHERE android_template_notification_columns_unique_id = ?", 1);
        // Null binds as SQL NULL, so the lookup finds nothing and the method takes the null-result
        // branch.
        if (uniqueId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, uniqueId);
        }
        this.database.assertNotSuspendingTransaction();
        // Not in a transaction. The single read sees whatever was committed when SQLite ran the
        // statement.
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // All seventeen indexes are resolved even when the cursor turns out to be empty. A
            // missing column therefore throws here before the empty case is known.
            final int _cursorIndexOfAndroidtemplatenotificationcolumnsconversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "android_template_notification_columns_conversation_id");
            final int _cursorIndexOfAndroidtemplatenotificationcolumnsuniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "android_template_notification_columns_unique_id");
            final int _cursorIndexOfAndroidtemplatenotificationcolumnsandroidchannel = CursorUtil.getColumnIndexOrThrow(_cursor, "android_template_notification_columns_android_channel");
            final int _cursorIndexOfAndroidtemplatenotificationcolumnsdescription = CursorUtil.getColumnIndexOrThrow(_cursor, "android_template_notification_columns_description");
            final int _cursorIndexOfAndroidtemplatenotificationcolumnsdestinationHash = CursorUtil.getColumnIndexOrThrow(_cursor, "android_template_notification_columns_destination_hash");
            final int _cursorIndexOfAndroidtemplatenotificationcolumnsdisplayTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "android_template_notification_columns_display_template");
            final int _cursorIndexOfAndroidtemplatenotificationcolumnsexpireAt = CursorUtil.getColumnIndexOrThrow(_cursor, "android_template_notification_columns_expire_at");
            final int _cursorIndexOfAndroidtemplatenotificationcolumnsimageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "android_template_notification_columns_image_url");
            final int _cursorIndexOfAndroidtemplatenotificationcolumnskeywordAlertThreadIdToMarkAsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "android_template_notification_columns_keyword_alert_thread_id_to_mark_as_read");
            final int _cursorIndexOfAndroidtemplatenotificationcolumnsoneLineSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "android_template_notification_columns_one_line_summary");
            final int _cursorIndexOfAndroidtemplatenotificationcolumnspushMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "android_template_notification_columns_push_message_type");
            final int _cursorIndexOfAndroidtemplatenotificationcolumnssendDate = CursorUtil.getColumnIndexOrThrow(_cursor, "android_template_notification_columns_send_date");
            final int _cursorIndexOfAndroidtemplatenotificationcolumnsstackNotificationTypeCaption = CursorUtil.getColumnIndexOrThrow(_cursor, "android_template_notification_columns_stack_notification_type_caption");
            final int _cursorIndexOfAndroidtemplatenotificationcolumnsstackTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "android_template_notification_columns_stack_title");
            final int _cursorIndexOfAndroidtemplatenotificationcolumnsstackWith = CursorUtil.getColumnIndexOrThrow(_cursor, "android_template_notification_columns_stack_with");
            final int _cursorIndexOfAndroidtemplatenotificationcolumnstitle = CursorUtil.getColumnIndexOrThrow(_cursor, "android_template_notification_columns_title");
            final int _cursorIndexOfAndroidtemplatenotificationcolumnsuserActivityToMarkAsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "android_template_notification_columns_user_activity_to_mark_as_read");
            // Declared final and assigned once in either branch, so every path out of the try sets
            // exactly one result.
            final TemplateNotificationEntity _result;
            // moveToFirst returns false on an empty result. That is the only way the method
            // returns null without throwing.
            if (_cursor.moveToFirst()) {
                // Built only for a matching row. All seventeen fields are filled from the cursor,
                // using the same null and zero rules as the list reads.
                _result = new TemplateNotificationEntity();
                final long _tmpAndroidtemplatenotificationcolumnsconversationId;
                _tmpAndroidtemplatenotificationcolumnsconversationId = _cursor.getLong(_cursorIndexOfAndroidtemplatenotificationcolumnsconversationId);
                _result.conversationId = _tmpAndroidtemplatenotificationcolumnsconversationId;
                final String _tmpAndroidtemplatenotificationcolumnsuniqueId;
                _tmpAndroidtemplatenotificationcolumnsuniqueId = _cursor.getString(_cursorIndexOfAndroidtemplatenotificationcolumnsuniqueId);
                _result.uniqueId = _tmpAndroidtemplatenotificationcolumnsuniqueId;
                final String _tmpAndroidtemplatenotificationcolumnsandroidChannel;
                _tmpAndroidtemplatenotificationcolumnsandroidChannel = _cursor.getString(_cursorIndexOfAndroidtemplatenotificationcolumnsandroidchannel);
                _result.androidChannel = _tmpAndroidtemplatenotificationcolumnsandroidChannel;
                final String _tmpAndroidtemplatenotificationcolumnsdescription;
                _tmpAndroidtemplatenotificationcolumnsdescription = _cursor.getString(_cursorIndexOfAndroidtemplatenotificationcolumnsdescription);
                _result.description = _tmpAndroidtemplatenotificationcolumnsdescription;
                final String _tmpAndroidtemplatenotificationcolumnsdestinationHash;
                _tmpAndroidtemplatenotificationcolumnsdestinationHash = _cursor.getString(_cursorIndexOfAndroidtemplatenotificationcolumnsdestinationHash);
                _result.destinationHash = _tmpAndroidtemplatenotificationcolumnsdestinationHash;
                final String _tmpAndroidtemplatenotificationcolumnsdisplayTemplate;
                _tmpAndroidtemplatenotificationcolumnsdisplayTemplate = _cursor.getString(_cursorIndexOfAndroidtemplatenotificationcolumnsdisplayTemplate);
                _result.displayTemplate = _tmpAndroidtemplatenotificationcolumnsdisplayTemplate;
                final long _tmpAndroidtemplatenotificationcolumnsexpireAt;
                _tmpAndroidtemplatenotificationcolumnsexpireAt = _cursor.getLong(_cursorIndexOfAndroidtemplatenotificationcolumnsexpireAt);
                _result.expireAt = _tmpAndroidtemplatenotificationcolumnsexpireAt;
                final String _tmpAndroidtemplatenotificationcolumnsimageUrl;
                _tmpAndroidtemplatenotificationcolumnsimageUrl = _cursor.getString(_cursorIndexOfAndroidtemplatenotificationcolumnsimageUrl);
                _result.imageUrl = _tmpAndroidtemplatenotificationcolumnsimageUrl;
                final long _tmpAndroidtemplatenotificationcolumnskeywordAlertThreadIdToMarkAsRead;
                _tmpAndroidtemplatenotificationcolumnskeywordAlertThreadIdToMarkAsRead = _cursor.getLong(_cursorIndexOfAndroidtemplatenotificationcolumnskeywordAlertThreadIdToMarkAsRead);
                _result.keywordAlertThreadIdToMarkAsRead = _tmpAndroidtemplatenotificationcolumnskeywordAlertThreadIdToMarkAsRead;
                final String _tmpAndroidtemplatenotificationcolumnsoneLineSummary;
                _tmpAndroidtemplatenotificationcolumnsoneLineSummary = _cursor.getString(_cursorIndexOfAndroidtemplatenotificationcolumnsoneLineSummary);
                _result.oneLineSummary = _tmpAndroidtemplatenotificationcolumnsoneLineSummary;
                final String _tmpAndroidtemplatenotificationcolumnspushMessageType;
                _tmpAndroidtemplatenotificationcolumnspushMessageType = _cursor.getString(_cursorIndexOfAndroidtemplatenotificationcolumnspushMessageType);
                _result.pushMessageType = _tmpAndroidtemplatenotificationcolumnspushMessageType;
                final long _tmpAndroidtemplatenotificationcolumnssendDate;
                _tmpAndroidtemplatenotificationcolumnssendDate = _cursor.getLong(_cursorIndexOfAndroidtemplatenotificationcolumnssendDate);
                _result.sendDate = _tmpAndroidtemplatenotificationcolumnssendDate;
                final String _tmpAndroidtemplatenotificationcolumnsstackNotificationTypeCaption;
                _tmpAndroidtemplatenotificationcolumnsstackNotificationTypeCaption = _cursor.getString(_cursorIndexOfAndroidtemplatenotificationcolumnsstackNotificationTypeCaption);
                _result.stackNotificationTypeCaption = _tmpAndroidtemplatenotificationcolumnsstackNotificationTypeCaption;
                final String _tmpAndroidtemplatenotificationcolumnsstackTitle;
                _tmpAndroidtemplatenotificationcolumnsstackTitle = _cursor.getString(_cursorIndexOfAndroidtemplatenotificationcolumnsstackTitle);
                _result.stackTitle = _tmpAndroidtemplatenotificationcolumnsstackTitle;
                final String _tmpAndroidtemplatenotificationcolumnsstackWith;
                _tmpAndroidtemplatenotificationcolumnsstackWith = _cursor.getString(_cursorIndexOfAndroidtemplatenotificationcolumnsstackWith);
                // stackWith is read back as well, so a caller can pass it straight to findAllById
                // or deleteById to reach the other rows of the same group.
                _result.stackWith = _tmpAndroidtemplatenotificationcolumnsstackWith;
                final String _tmpAndroidtemplatenotificationcolumnstitle;
                _tmpAndroidtemplatenotificationcolumnstitle = _cursor.getString(_cursorIndexOfAndroidtemplatenotificationcolumnstitle);
                _result.title = _tmpAndroidtemplatenotificationcolumnstitle;
                final long _tmpAndroidtemplatenotificationcolumnsuserActivityToMarkAsRead;
                _tmpAndroidtemplatenotificationcolumnsuserActivityToMarkAsRead = _cursor.getLong(_cursorIndexOfAndroidtemplatenotificationcolumnsuserActivityToMarkAsRead);
                _result.userActivityToMarkAsRead = _tmpAndroidtemplatenotificationcolumnsuserActivityToMarkAsRead;
            } else {
                // No row matched. Callers must check for null before using the result.
                _result = null;
            }
            return _result;
        } finally {
            // Cursor and pooled query are both released before the method returns, on the found
            // path, the empty path and the exception path alike.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Lists every row whose stack_with equals the argument, newest send_date first. Rows with
     * equal send_date appear in an order the query does not fix. An empty list means no match, and
     * a null argument always gives an empty list.
     */
    @Override
    public List<TemplateNotificationEntity> findAllById(final String stackWith) {
        // ORDER BY send_date DESC makes SQLite sort the rows before they reach the cursor, so the
        // loop below preserves that order without sorting again in Java.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT `android_template_notification_columns`.`android_template_notification_columns_conversation_id` AS `android_template_notification_columns_conversation_id`, `android_template_notification_columns`.`android_template_notification_columns_unique_id` AS `android_template_notification_columns_unique_id`, `android_template_notification_columns`.`android_template_notification_columns_android_channel` AS `android_template_notification_columns_android_channel`, `android_template_notification_columns`.`android_template_notification_columns_description` AS `android_template_notification_columns_description`, `android_template_notification_columns`.`android_template_notification_columns_destination_hash` AS `android_template_notification_columns_destination_hash`, `android_template_notification_columns`.`android_template_notification_columns_display_template` AS `android_template_notification_columns_display_template`, `android_template_notification_columns`.`android_template_notification_columns_expire_at` AS `android_template_notification_columns_expire_at`, `android_template_notification_columns`.`android_template_notification_columns_image_url` AS `android_template_notification_columns_image_url`, `android_template_notification_columns`.`android_template_notification_columns_keyword_alert_thread_id_to_mark_as_read` AS `android_template_notification_columns_keyword_alert_thread_id_to_mark_as_read`, `android_template_notification_columns`.`android_template_notification_columns_one_line_summary` AS `android_template_notification_columns_one_line_summary`, `android_template_notification_columns`.`android_template_notification_columns_push_message_type` AS `android_template_notification_columns_push_message_type`, `android_template_notification_columns`.`android_template_notification_columns_send_date` AS `android_template_notification_columns_send_date`, `android_template_notification_columns`.`android_template_notification_columns_stack_notification_type_caption` AS `android_template_notification_columns_stack_notification_type_caption`, `android_template_notification_columns`.`android_template_notification_columns_stack_title` AS `android_template_notification_columns_stack_title`, `android_template_notification_columns`.`android_template_notification_columns_stack_with` AS `android_template_notification_columns_stack_with`, `android_template_notification_columns`.`android_template_notification_columns_title` AS `android_template_notification_columns_title`, `android_template_notification_columns`.`android_template_notification_columns_user_activity_to_mark_as_read` AS `android_template_notification_columns_user_activity_to_mark_as_read` FROM android_template_notification_columns WHERE android_template_notification_columns_stack_with = ? ORDER BY android_template_notification_columns_send_date DESC", 1);
        // Parameter 1 is the stack_with filter, and the ORDER BY clause adds no further
        // placeholders.
        if (stackWith == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, stackWith);
        }
        this.database.assertNotSuspendingTransaction();
        // The sorted rows come back in one cursor, which is read to the end inside the try block.
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Index lookup works the same way as in the other list reads, and a mismatch between
            // alias and name fails here before any row is read.
            final int _cursorIndexOfAndroidtemplatenotificationcolumnsconversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "android_template_notification_columns_conversation_id");
            final int _cursorIndexOfAndroidtemplatenotificationcolumnsuniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "android_template_notification_columns_unique_id");
            final int _cursorIndexOfAndroidtemplatenotificationcolumnsandroidchannel = CursorUtil.getColumnIndexOrThrow(_cursor, "android_template_notification_columns_android_channel");
            final int _cursorIndexOfAndroidtemplatenotificationcolumnsdescription = CursorUtil.getColumnIndexOrThrow(_cursor, "android_template_notification_columns_description");
            final int _cursorIndexOfAndroidtemplatenotificationcolumnsdestinationHash = CursorUtil.getColumnIndexOrThrow(_cursor, "android_template_notification_columns_destination_hash");
            final int _cursorIndexOfAndroidtemplatenotificationcolumnsdisplayTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "android_template_notification_columns_display_template");
            final int _cursorIndexOfAndroidtemplatenotificationcolumnsexpireAt = CursorUtil.getColumnIndexOrThrow(_cursor, "android_template_notification_columns_expire_at");
            final int _cursorIndexOfAndroidtemplatenotificationcolumnsimageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "android_template_notification_columns_image_url");
            final int _cursorIndexOfAndroidtemplatenotificationcolumnskeywordAlertThreadIdToMarkAsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "android_template_notification_columns_keyword_alert_thread_id_to_mark_as_read");
            final int _cursorIndexOfAndroidtemplatenotificationcolumnsoneLineSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "android_template_notification_columns_one_line_summary");
            final int _cursorIndexOfAndroidtemplatenotificationcolumnspushMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "android_template_notification_columns_push_message_type");
            final int _cursorIndexOfAndroidtemplatenotificationcolumnssendDate = CursorUtil.getColumnIndexOrThrow(_cursor, "android_template_notification_columns_send_date");
            final int _cursorIndexOfAndroidtemplatenotificationcolumnsstackNotificationTypeCaption = CursorUtil.getColumnIndexOrThrow(_cursor, "android_template_notification_columns_stack_notification_type_caption");
            final int _cursorIndexOfAndroidtemplatenotificationcolumnsstackTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "android_template_notification_columns_stack_title");
            final int _cursorIndexOfAndroidtemplatenotificationcolumnsstackWith = CursorUtil.getColumnIndexOrThrow(_cursor, "android_template_notification_columns_stack_with");
            final int _cursorIndexOfAndroidtemplatenotificationcolumnstitle = CursorUtil.getColumnIndexOrThrow(_cursor, "android_template_notification_columns_title");
            final int _cursorIndexOfAndroidtemplatenotificationcolumnsuserActivityToMarkAsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "android_template_notification_columns_user_activity_to_mark_as_read");
            // Capacity comes from the row count the filter matched, which equals what
            // deleteAllById would report for the same argument at that moment.
            final List<TemplateNotificationEntity> _result = new ArrayList<TemplateNotificationEntity>(_cursor.getCount());
            // Each step moves one position down the sorted result, so the list keeps the largest
            // send_date at index 0.
            while (_cursor.moveToNext()) {
                final TemplateNotificationEntity _item;
                _item = new TemplateNotificationEntity();
                final long _tmpAndroidtemplatenotificationcolumnsconversationId;
                _tmpAndroidtemplatenotificationcolumnsconversationId = _cursor.getLong(_cursorIndexOfAndroidtemplatenotificationcolumnsconversationId);
                _item.conversationId = _tmpAndroidtemplatenotificationcolumnsconversationId;
                final String _tmpAndroidtemplatenotificationcolumnsuniqueId;
                _tmpAndroidtemplatenotificationcolumnsuniqueId = _cursor.getString(_cursorIndexOfAndroidtemplatenotificationcolumnsuniqueId);
                _item.uniqueId = _tmpAndroidtemplatenotificationcolumnsuniqueId;
                final String _tmpAndroidtemplatenotificationcolumnsandroidChannel;
                _tmpAndroidtemplatenotificationcolumnsandroidChannel = _cursor.getString(_cursorIndexOfAndroidtemplatenotificationcolumnsandroidchannel);
                _item.androidChannel = _tmpAndroidtemplatenotificationcolumnsandroidChannel;
                final String _tmpAndroidtemplatenotificationcolumnsdescription;
                _tmpAndroidtemplatenotificationcolumnsdescription = _cursor.getString(_cursorIndexOfAndroidtemplatenotificationcolumnsdescription);
                _item.description = _tmpAndroidtemplatenotificationcolumnsdescription;
                final String _tmpAndroidtemplatenotificationcolumnsdestinationHash;
                _tmpAndroidtemplatenotificationcolumnsdestinationHash = _cursor.getString(_cursorIndexOfAndroidtemplatenotificationcolumnsdestinationHash);
                _item.destinationHash = _tmpAndroidtemplatenotificationcolumnsdestinationHash;
                final String _tmpAndroidtemplatenotificationcolumnsdisplayTemplate;
                _tmpAndroidtemplatenotificationcolumnsdisplayTemplate = _cursor.getString(_cursorIndexOfAndroidtemplatenotificationcolumnsdisplayTemplate);
                _item.displayTemplate = _tmpAndroidtemplatenotificationcolumnsdisplayTemplate;
                final long _tmpAndroidtemplatenotificationcolumnsexpireAt;
                _tmpAndroidtemplatenotificationcolumnsexpireAt = _cursor.getLong(_cursorIndexOfAndroidtemplatenotificationcolumnsexpireAt);
                _item.expireAt = _tmpAndroidtemplatenotificationcolumnsexpireAt;
                final String _tmpAndroidtemplatenotificationcolumnsimageUrl;
                _tmpAndroidtemplatenotificationcolumnsimageUrl = _cursor.getString(_cursorIndexOfAndroidtemplatenotificationcolumnsimageUrl);
                _item.imageUrl = _tmpAndroidtemplatenotificationcolumnsimageUrl;
                final long _tmpAndroidtemplatenotificationcolumnskeywordAlertThreadIdToMarkAsRead;
                _tmpAndroidtemplatenotificationcolumnskeywordAlertThreadIdToMarkAsRead = _cursor.getLong(_cursorIndexOfAndroidtemplatenotificationcolumnskeywordAlertThreadIdToMarkAsRead);
                _item.keywordAlertThreadIdToMarkAsRead = _tmpAndroidtemplatenotificationcolumnskeywordAlertThreadIdToMarkAsRead;
                final String _tmpAndroidtemplatenotificationcolumnsoneLineSummary;
                _tmpAndroidtemplatenotificationcolumnsoneLineSummary = _cursor.getString(_cursorIndexOfAndroidtemplatenotificationcolumnsoneLineSummary);
                _item.oneLineSummary = _tmpAndroidtemplatenotificationcolumnsoneLineSummary;
                final String _tmpAndroidtemplatenotificationcolumnspushMessageType;
                _tmpAndroidtemplatenotificationcolumnspushMessageType = _cursor.getString(_cursorIndexOfAndroidtemplatenotificationcolumnspushMessageType);
                _item.pushMessageType = _tmpAndroidtemplatenotificationcolumnspushMessageType;
                final long _tmpAndroidtemplatenotificationcolumnssendDate;
                // send_date is read as the same long that drives the ORDER BY. A row stored with a
                // NULL send_date reads back as 0 here, and SQLite places NULL last in a descending
                // sort.
                _tmpAndroidtemplatenotificationcolumnssendDate = _cursor.getLong(_cursorIndexOfAndroidtemplatenotificationcolumnssendDate);
                _item.sendDate = _tmpAndroidtemplatenotificationcolumnssendDate;
                final String _tmpAndroidtemplatenotificationcolumnsstackNotificationTypeCaption;
                _tmpAndroidtemplatenotificationcolumnsstackNotificationTypeCaption = _cursor.getString(_cursorIndexOfAndroidtemplatenotificationcolumnsstackNotificationTypeCaption);
                _item.stackNotificationTypeCaption = _tmpAndroidtemplatenotificationcolumnsstackNotificationTypeCaption;
                final String _tmpAndroidtemplatenotificationcolumnsstackTitle;
                _tmpAndroidtemplatenotificationcolumnsstackTitle = _cursor.getString(_cursorIndexOfAndroidtemplatenotificationcolumnsstackTitle);
                _item.stackTitle = _tmpAndroidtemplatenotificationcolumnsstackTitle;
                final String _tmpAndroidtemplatenotificationcolumnsstackWith;
                _tmpAndroidtemplatenotificationcolumnsstackWith = _cursor.getString(_cursorIndexOfAndroidtemplatenotificationcolumnsstackWith);
                _item.stackWith = _tmpAndroidtemplatenotificationcolumnsstackWith;
                final String _tmpAndroidtemplatenotificationcolumnstitle;
                _tmpAndroidtemplatenotificationcolumnstitle = _cursor.getString(_cursorIndexOfAndroidtemplatenotificationcolumnstitle);
                _item.title = _tmpAndroidtemplatenotificationcolumnstitle;
                final long _tmpAndroidtemplatenotificationcolumnsuserActivityToMarkAsRead;
                _tmpAndroidtemplatenotificationcolumnsuserActivityToMarkAsRead = _cursor.getLong(_cursorIndexOfAndroidtemplatenotificationcolumnsuserActivityToMarkAsRead);
                _item.userActivityToMarkAsRead = _tmpAndroidtemplatenotificationcolumnsuserActivityToMarkAsRead;
                // Appending in cursor order keeps the descending send_date order in the list.
                _result.add(_item);
            }
            // The ordered list goes back to the caller. With a sendDate sequence of 300, 200, 100
            // the first element is the most recent row.
            return _result;
        } finally {
            // Closing the cursor and releasing the pooled query here also applies when a column
            // read throws partway through the list.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every row in the table with no filter or ordering, as new entities. An empty table
     * gives an empty list, never null. Memory use grows with the table size, because all rows are
     * mapped before the method returns.
     */
    @Override
    public List<TemplateNotificationEntity> findAll() {
        // Acquired with an argument count of 0, since the query has no placeholders, so no binding
        // step follows.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT `android_template_notification_columns`.`android_template_notification_columns_conversation_id` AS `android_template_notification_columns_conversation_id`, `android_template_notification_columns`.`android_template_notification_columns_unique_id` AS `android_template_notification_columns_unique_id`, `android_template_notification_columns`.`android_template_notification_columns_android_channel` AS `android_template_notification_columns_android_channel`, `android_template_notification_columns`.`android_template_notification_columns_description` AS `android_template_notification_columns_description`, `android_template_notification_columns`.`android_template_notification_columns_destination_hash` AS `android_template_notification_columns_destination_hash`, `android_template_notification_columns`.`android_template_notification_columns_display_template` AS `android_template_notification_columns_display_template`, `android_template_notification_columns`.`android_template_notification_columns_expire_at` AS `android_template_notification_columns_expire_at`, `android_template_notification_columns`.`android_template_notification_columns_image_url` AS `android_template_notification_columns_image_url`, `android_template_notification_columns`.`android_template_notification_columns_keyword_alert_thread_id_to_mark_as_read` AS `android_template_notification_columns_keyword_alert_thread_id_to_mark_as_read`, `android_template_notification_columns`.`android_template_notification_columns_one_line_summary` AS `android_template_notification_columns_one_line_summary`, `android_template_notification_columns`.`android_template_notification_columns_push_message_type` AS `android_template_notification_columns_push_message_type`, `android_template_notification_columns`.`android_template_notification_columns_send_date` AS `android_template_notification_columns_send_date`, `android_template_notification_columns`.`android_template_notification_columns_stack_notification_type_caption` AS `android_template_notification_columns_stack_notification_type_caption`, `android_template_notification_columns`.`android_template_notification_columns_stack_title` AS `android_template_notification_columns_stack_title`, `android_template_notification_columns`.`android_template_notification_columns_stack_with` AS `android_template_notification_columns_stack_with`, `android_template_notification_columns`.`android_template_notification_columns_title` AS `android_template_notification_columns_title`, `android_template_notification_columns`.`android_template_notification_columns_user_activity_to_mark_as_read` AS `android_template_notification_columns_user_activity_to_mark_as_read` FROM android_template_notification_columns", 0);
        // Asserted before the only database access in this method.
        this.database.assertNotSuspendingTransaction();
        // The unfiltered query goes straight to a cursor without a cancellation signal, so a large
        // table is read completely once the loop starts.
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Positions come from the aliased names, as in the filtered reads, so all four reads
            // stay correct only while every query keeps the same column aliases.
            final int _cursorIndexOfAndroidtemplatenotificationcolumnsconversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "android_template_notification_columns_conversation_id");
            final int _cursorIndexOfAndroidtemplatenotificationcolumnsuniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "android_template_notification_columns_unique_id");
            final int _cursorIndexOfAndroidtemplatenotificationcolumnsandroidchannel = CursorUtil.getColumnIndexOrThrow(_cursor, "android_template_notification_columns_android_channel");
            final int _cursorIndexOfAndroidtemplatenotificationcolumnsdescription = CursorUtil.getColumnIndexOrThrow(_cursor, "android_template_notification_columns_description");
            final int _cursorIndexOfAndroidtemplatenotificationcolumnsdestinationHash = CursorUtil.getColumnIndexOrThrow(_cursor, "android_template_notification_columns_destination_hash");
            final int _cursorIndexOfAndroidtemplatenotificationcolumnsdisplayTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "android_template_notification_columns_display_template");
            final int _cursorIndexOfAndroidtemplatenotificationcolumnsexpireAt = CursorUtil.getColumnIndexOrThrow(_cursor, "android_template_notification_columns_expire_at");
            final int _cursorIndexOfAndroidtemplatenotificationcolumnsimageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "android_template_notification_columns_image_url");
            final int _cursorIndexOfAndroidtemplatenotificationcolumnskeywordAlertThreadIdToMarkAsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "android_template_notification_columns_keyword_alert_thread_id_to_mark_as_read");
            final int _cursorIndexOfAndroidtemplatenotificationcolumnsoneLineSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "android_template_notification_columns_one_line_summary");
            final int _cursorIndexOfAndroidtemplatenotificationcolumnspushMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "android_template_notification_columns_push_message_type");
            final int _cursorIndexOfAndroidtemplatenotificationcolumnssendDate = CursorUtil.getColumnIndexOrThrow(_cursor, "android_template_notification_columns_send_date");
            final int _cursorIndexOfAndroidtemplatenotificationcolumnsstackNotificationTypeCaption = CursorUtil.getColumnIndexOrThrow(_cursor, "android_template_notification_columns_stack_notification_type_caption");
            final int _cursorIndexOfAndroidtemplatenotificationcolumnsstackTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "android_template_notification_columns_stack_title");
            final int _cursorIndexOfAndroidtemplatenotificationcolumnsstackWith = CursorUtil.getColumnIndexOrThrow(_cursor, "android_template_notification_columns_stack_with");
            final int _cursorIndexOfAndroidtemplatenotificationcolumnstitle = CursorUtil.getColumnIndexOrThrow(_cursor, "android_template_notification_columns_title");
            final int _cursorIndexOfAndroidtemplatenotificationcolumnsuserActivityToMarkAsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "android_template_notification_columns_user_activity_to_mark_as_read");
            // Sized to the table's row count at the time the cursor was filled.
            final List<TemplateNotificationEntity> _result = new ArrayList<TemplateNotificationEntity>(_cursor.getCount());
            // Visits every row once, in the order SQLite returns them for an unordered SELECT,
            // which callers should not rely on.
            while (_cursor.moveToNext()) {
                final TemplateNotificationEntity _item;
                _item = new TemplateNotificationEntity();
                final long _tmpAndroidtemplatenotificationcolumnsconversationId;
                _tmpAndroidtemplatenotificationcolumnsconversationId = _cursor.getLong(_cursorIndexOfAndroidtemplatenotificationcolumnsconversationId);
                _item.conversationId = _tmpAndroidtemplatenotificationcolumnsconversationId;
                final String _tmpAndroidtemplatenotificationcolumnsuniqueId;
                _tmpAndroidtemplatenotificationcolumnsuniqueId = _cursor.getString(_cursorIndexOfAndroidtemplatenotificationcolumnsuniqueId);
                _item.uniqueId = _tmpAndroidtemplatenotificationcolumnsuniqueId;
                final String _tmpAndroidtemplatenotificationcolumnsandroidChannel;
                _tmpAndroidtemplatenotificationcolumnsandroidChannel = _cursor.getString(_cursorIndexOfAndroidtemplatenotificationcolumnsandroidchannel);
                _item.androidChannel = _tmpAndroidtemplatenotificationcolumnsandroidChannel;
                final String _tmpAndroidtemplatenotificationcolumnsdescription;
                _tmpAndroidtemplatenotificationcolumnsdescription = _cursor.getString(_cursorIndexOfAndroidtemplatenotificationcolumnsdescription);
                _item.description = _tmpAndroidtemplatenotificationcolumnsdescription;
                final String _tmpAndroidtemplatenotificationcolumnsdestinationHash;
                _tmpAndroidtemplatenotificationcolumnsdestinationHash = _cursor.getString(_cursorIndexOfAndroidtemplatenotificationcolumnsdestinationHash);
                _item.destinationHash = _tmpAndroidtemplatenotificationcolumnsdestinationHash;
                final String _tmpAndroidtemplatenotificationcolumnsdisplayTemplate;
                _tmpAndroidtemplatenotificationcolumnsdisplayTemplate = _cursor.getString(_cursorIndexOfAndroidtemplatenotificationcolumnsdisplayTemplate);
                _item.displayTemplate = _tmpAndroidtemplatenotificationcolumnsdisplayTemplate;
                final long _tmpAndroidtemplatenotificationcolumnsexpireAt;
                _tmpAndroidtemplatenotificationcolumnsexpireAt = _cursor.getLong(_cursorIndexOfAndroidtemplatenotificationcolumnsexpireAt);
                _item.expireAt = _tmpAndroidtemplatenotificationcolumnsexpireAt;
                final String _tmpAndroidtemplatenotificationcolumnsimageUrl;
                _tmpAndroidtemplatenotificationcolumnsimageUrl = _cursor.getString(_cursorIndexOfAndroidtemplatenotificationcolumnsimageUrl);
                _item.imageUrl = _tmpAndroidtemplatenotificationcolumnsimageUrl;
                final long _tmpAndroidtemplatenotificationcolumnskeywordAlertThreadIdToMarkAsRead;
                _tmpAndroidtemplatenotificationcolumnskeywordAlertThreadIdToMarkAsRead = _cursor.getLong(_cursorIndexOfAndroidtemplatenotificationcolumnskeywordAlertThreadIdToMarkAsRead);
                _item.keywordAlertThreadIdToMarkAsRead = _tmpAndroidtemplatenotificationcolumnskeywordAlertThreadIdToMarkAsRead;
                final String _tmpAndroidtemplatenotificationcolumnsoneLineSummary;
                _tmpAndroidtemplatenotificationcolumnsoneLineSummary = _cursor.getString(_cursorIndexOfAndroidtemplatenotificationcolumnsoneLineSummary);
                _item.oneLineSummary = _tmpAndroidtemplatenotificationcolumnsoneLineSummary;
                final String _tmpAndroidtemplatenotificationcolumnspushMessageType;
                _tmpAndroidtemplatenotificationcolumnspushMessageType = _cursor.getString(_cursorIndexOfAndroidtemplatenotificationcolumnspushMessageType);
                _item.pushMessageType = _tmpAndroidtemplatenotificationcolumnspushMessageType;
                final long _tmpAndroidtemplatenotificationcolumnssendDate;
                _tmpAndroidtemplatenotificationcolumnssendDate = _cursor.getLong(_cursorIndexOfAndroidtemplatenotificationcolumnssendDate);
                _item.sendDate = _tmpAndroidtemplatenotificationcolumnssendDate;
                final String _tmpAndroidtemplatenotificationcolumnsstackNotificationTypeCaption;
                _tmpAndroidtemplatenotificationcolumnsstackNotificationTypeCaption = _cursor.getString(_cursorIndexOfAndroidtemplatenotificationcolumnsstackNotificationTypeCaption);
                _item.stackNotificationTypeCaption = _tmpAndroidtemplatenotificationcolumnsstackNotificationTypeCaption;
                final String _tmpAndroidtemplatenotificationcolumnsstackTitle;
                _tmpAndroidtemplatenotificationcolumnsstackTitle = _cursor.getString(_cursorIndexOfAndroidtemplatenotificationcolumnsstackTitle);
                _item.stackTitle = _tmpAndroidtemplatenotificationcolumnsstackTitle;
                final String _tmpAndroidtemplatenotificationcolumnsstackWith;
                _tmpAndroidtemplatenotificationcolumnsstackWith = _cursor.getString(_cursorIndexOfAndroidtemplatenotificationcolumnsstackWith);
                _item.stackWith = _tmpAndroidtemplatenotificationcolumnsstackWith;
                final String _tmpAndroidtemplatenotificationcolumnstitle;
                _tmpAndroidtemplatenotificationcolumnstitle = _cursor.getString(_cursorIndexOfAndroidtemplatenotificationcolumnstitle);
                _item.title = _tmpAndroidtemplatenotificationcolumnstitle;
                final long _tmpAndroidtemplatenotificationcolumnsuserActivityToMarkAsRead;
                _tmpAndroidtemplatenotificationcolumnsuserActivityToMarkAsRead = _cursor.getLong(_cursorIndexOfAndroidtemplatenotificationcolumnsuserActivityToMarkAsRead);
                _item.userActivityToMarkAsRead = _tmpAndroidtemplatenotificationcolumnsuserActivityToMarkAsRead;
                // Each row gets its own entity, so changing one list element does not affect
                // another.
                _result.add(_item);
            }
            // Returned as a plain ArrayList that the caller owns.
            return _result;
        } finally {
            // The cursor is closed before the pooled query is released, matching the order used in
            // every other read method.
            _cursor.close();
            _statement.release();
        }
    }
}
