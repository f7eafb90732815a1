/*
 * Reads and writes the subscribed_keywords table through ThreadAttachment objects, using the Room
 * database given to the constructor. Writes go through an insertion adapter or a shared delete-all
 * statement, each wrapped in a transaction. deleteByIds compiles a new statement sized to its id
 * list. findByHash and getCount run pooled read queries and close the cursor and release the query
 * in finally blocks. The adapter and findByHash use the same field-to-column pairs.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import app.data.entity.ThreadAttachment;

import java.util.Collection;
import java.util.List;

public final class SubscribedKeywordDaoImpl  implements SubscribedKeywordDao
{

	public SubscribedKeywordDaoImpl(RoomDatabase __db)
	{
		super();

		this.__db = __db;
		this.__insertionAdapterOfThreadAttachment = (EntityInsertionAdapter<ThreadAttachment>)(new EntityInsertionAdapter<ThreadAttachment>(__db) {
			@Override
			public String createQuery() {
				return "INSERT OR REPLACE INTO `subscribed_keywords` (`subscribed_keywords_id`,`subscribed_keywords_hash`,`subscribed_keywords_instant_email`,`subscribed_keywords_label`,`subscribed_keywords_temperature`) VALUES (?,?,?,?,?)";
			}

			@Override
			public void bind(SupportSQLiteStatement stmt, ThreadAttachment value) {
				// Fields map by position: id to the id column, name to the hash column, isImage to
				// instant_email, url to label and size to temperature.
				stmt.bindLong(1, value.id);

				if(value.name == null) {
					stmt.bindNull(2);
				} else {
					stmt.bindString(2, value.name);
				}

				// The boolean is stored as 1 or 0.
				stmt.bindLong(3, value.isImage? 1: 0);
				if(value.url == null) {
					stmt.bindNull(4);
				} else {
					stmt.bindString(4, value.url);
				}

				stmt.bindLong(5, value.size);
			}
		});
		this.__preparedStmtOfDeleteAll = (SharedSQLiteStatement)(new SharedSQLiteStatement(__db) {
			@Override
			public String createQuery() {
				String _query = "DELETE FROM subscribed_keywords";
				return _query;
			}
		});
	}


	public void insertAll(Collection<ThreadAttachment> orders) {
		this.__db.assertNotSuspendingTransaction();
		this.__db.beginTransaction();


		try {
			this.__insertionAdapterOfThreadAttachment.insert(orders);
			this.__db.setTransactionSuccessful();
		}
		finally {

			this.__db.endTransaction();
		}

	}


	/**
	 * Returns how many rows were removed, for example 5 when the table held five keywords.
	 */
	public int deleteAll() {
		this.__db.assertNotSuspendingTransaction();
		SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll.acquire();


		int _result;
		this.__db.beginTransaction();


		try {
			_result = _stmt.executeUpdateDelete();
			this.__db.setTransactionSuccessful();
		}
		finally {

			this.__db.endTransaction();

			this.__preparedStmtOfDeleteAll.release(_stmt);
		}


		return _result;
	}


	public void deleteByIds(List<Long> ids) {
		this.__db.assertNotSuspendingTransaction();
		// The statement is built on each call because the placeholder count depends on the list;
		// for ids [4, 7, 9] the SQL ends in IN (?,?,?), and the values bind to positions 1, 2 and
		// 3.
		final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
		_stringBuilder.append("DELETE FROM subscribed_keywords WHERE subscribed_keywords_id IN (");
		// With an empty list, no placeholders are appended.
		StringUtil.appendPlaceholders(_stringBuilder, ids.size());
		_stringBuilder.append(")");
		final SupportSQLiteStatement _stmt = this.__db.compileStatement(_stringBuilder.toString());
		int _argIndex = 1;
		for (Long _item : ids) {
			// A null id binds SQL NULL, which never equals any stored id, so that position matches
			// no row.
			if (_item == null) {
				_stmt.bindNull(_argIndex);
			} else {
				_stmt.bindLong(_argIndex, _item);
			}
			_argIndex = _argIndex + 1;
		}
		this.__db.beginTransaction();
		try {
			_stmt.executeUpdateDelete();
			this.__db.setTransactionSuccessful();
		} finally {
			this.__db.endTransaction();
		}
	}

	public ThreadAttachment findByHash(String hash) {
		ThreadAttachment found;
		final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT `subscribed_keywords`.`subscribed_keywords_id` AS `subscribed_keywords_id`, `subscribed_keywords`.`subscribed_keywords_hash` AS `subscribed_keywords_hash`, `subscribed_keywords`.`subscribed_keywords_instant_email` AS `subscribed_keywords_instant_email`, `subscribed_keywords`.`subscribed_keywords_label` AS `subscribed_keywords_label`, `subscribed_keywords`.`subscribed_keywords_temperature` AS `subscribed_keywords_temperature` FROM subscribed_keywords WHERE subscribed_keywords_hash = ?",
				1);

		int _argIndex = 1;
		// A null hash binds NULL, and = NULL is never true, so the query then finds no row and the
		// method returns null.
		if(hash == null) {
			statement.bindNull(_argIndex);
		} else {
			statement.bindString(_argIndex, hash);
		}
		this.__db.assertNotSuspendingTransaction();

		Cursor _cursor = DBUtil.query(this.__db, statement, false, null);


		// All cursor reads sit inside the try, so the cursor is closed and the pooled query
		// released even when a column lookup throws.
		try {
			int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribed_keywords_id");
			int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribed_keywords_hash");
			int _cursorIndexOfIsImage = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribed_keywords_instant_email");
			int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribed_keywords_label");
			int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribed_keywords_temperature");

			ThreadAttachment _result;
			// Only the first matching row is used; if several rows share the hash, the rest are
			// ignored.
			if(_cursor.moveToFirst())
			{
				_result = new ThreadAttachment();

				_result.id = _cursor.getLong(_cursorIndexOfId);

				_result.name = _cursor.getString(_cursorIndexOfName);
				// Any nonzero stored value, such as 1 or 2, reads back as true.
				_result.isImage = _cursor.getInt(_cursorIndexOfIsImage) != 0? true: false;

				_result.url = _cursor.getString(_cursorIndexOfUrl);
				_result.size = _cursor.getInt(_cursorIndexOfSize);
			}
			else
			{
				_result = null;
			}

			found = _result;
		}
		finally
			{_cursor.close();
			statement.release();
		}

		return found;
	}

	@Override
	public int getCount() {
		final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM subscribed_keywords", 0);
		this.__db.assertNotSuspendingTransaction();
		final Cursor cursor = DBUtil.query(this.__db, statement, false, null);
		try {
			final int result;
			// The 0 branch applies only if the cursor has no first row.
			if (cursor.moveToFirst()) {
				result = cursor.getInt(0);
			} else {
				result = 0;
			}
			return result;
		} finally {
			cursor.close();
			statement.release();
		}
	}

	public final RoomDatabase __db;
	public final EntityInsertionAdapter<ThreadAttachment> __insertionAdapterOfThreadAttachment;
	public final SharedSQLiteStatement __preparedStmtOfDeleteAll;
}
