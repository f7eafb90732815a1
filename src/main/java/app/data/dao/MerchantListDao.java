/*
 * Stores ListFilter rows in the merchant_lists table, reads them all back, and deletes the rows of
 * one list and query that lie past a given order. One insertion adapter and one shared delete
 * statement are built in the constructor and reused on every call. Each write runs in its own
 * transaction.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import app.data.entity.ListFilter;

public final class MerchantListDao implements SearchHistoryDao2 {
	public final RoomDatabase database;
	public final EntityInsertionAdapter<ListFilter> insertionAdapter;
	public final SharedSQLiteStatement deleteStatement;

	public MerchantListDao(RoomDatabase database) {
		this.database = database;
		this.insertionAdapter = new EntityInsertionAdapter<ListFilter>(database) {
			@Override
			public String createQuery() {
				// OR REPLACE makes a key collision replace the old row. bind maps listId, offset,
				// limit and searchQuery to these four columns in this order.
				return "INSERT OR REPLACE INTO `merchant_lists` (`merchant_lists_list_id`,`merchant_lists_merchant_id`,`merchant_lists_order`,`merchant_lists_query`) VALUES (?,?,?,?)";
			}

			@Override
			public void bind(SupportSQLiteStatement statement, ListFilter value) {
				String listId = value.listId;
				if (listId == null) {
					statement.bindNull(1);
				} else {
					statement.bindString(1, listId);
				}
				// offset is bound to merchant_lists_merchant_id and limit to merchant_lists_order,
				// matching the column list. getAll reads them back the same way.
				long offset = value.offset;
				statement.bindLong(2, offset);
				long limit = value.limit;
				statement.bindLong(3, limit);
				String searchQuery = value.searchQuery;
				if (searchQuery == null) {
					statement.bindNull(4);
				} else {
					statement.bindString(4, searchQuery);
				}
			}
		};
		this.deleteStatement = new SharedSQLiteStatement(database) {
			@Override
			public String createQuery() {
				// Removes rows of one list and query whose order is strictly greater than the
				// bound value. For example, order 2 keeps orders 0, 1 and 2 and removes 3 and up.
				return "DELETE FROM merchant_lists WHERE merchant_lists_order > ? AND merchant_lists_query = ? AND merchant_lists_list_id = ?";
			}
		};
	}

	public ListFilter[] getAll() {
		// DISTINCT drops rows that are identical in all four columns.
		final String sql = "SELECT DISTINCT `merchant_lists`.`merchant_lists_list_id` AS `merchant_lists_list_id`, `merchant_lists`.`merchant_lists_merchant_id` AS `merchant_lists_merchant_id`, `merchant_lists`.`merchant_lists_order` AS `merchant_lists_order`, `merchant_lists`.`merchant_lists_query` AS `merchant_lists_query` FROM merchant_lists";
		final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 0);
		this.database.assertNotSuspendingTransaction();
		final Cursor cursor = DBUtil.query(this.database, statement, false, null);
		try {
			final int listIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "merchant_lists_list_id");
			final int merchantIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "merchant_lists_merchant_id");
			final int orderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "merchant_lists_order");
			final int queryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "merchant_lists_query");
			// The array is sized from the row count before iterating, and each row fills the next
			// slot in cursor order. An empty table gives a zero-length array.
			final ListFilter[] result = new ListFilter[cursor.getCount()];
			int index = 0;
			while (cursor.moveToNext()) {
				final ListFilter item;
				item = new ListFilter();
				final String listId;
				listId = cursor.getString(listIdIndex);
				item.listId = listId;
				final long offset;
				offset = cursor.getLong(merchantIdIndex);
				item.offset = offset;
				final long limit;
				limit = cursor.getLong(orderIndex);
				item.limit = limit;
				final String searchQuery;
				searchQuery = cursor.getString(queryIndex);
				item.searchQuery = searchQuery;
				result[index] = item;
				index++;
			}
			return result;
		} finally {
			cursor.close();
			statement.release();
		}
	}

	/**
	 * Binds order, query and listId in SQL placeholder order, which differs from the argument
	 * order. A null query or listId binds NULL, which `=` never matches, so nothing is deleted.
	 * Returns the number of rows deleted.
	 */
	public int deleteEntries(String query, String listId, int order) {
		this.database.assertNotSuspendingTransaction();
		final SupportSQLiteStatement statement = deleteStatement.acquire();
		statement.bindLong(1, order);
		if (query == null) {
			statement.bindNull(2);
		} else {
			statement.bindString(2, query);
		}
		if (listId == null) {
			statement.bindNull(3);
		} else {
			statement.bindString(3, listId);
		}
		this.database.beginTransaction();
		try {
			final int deleted = statement.executeUpdateDelete();
			this.database.setTransactionSuccessful();
			return deleted;
		} finally {
			this.database.endTransaction();
			// The statement goes back to the shared slot after the transaction ends, even when the
			// delete throws.
			deleteStatement.release(statement);
		}
	}
}
