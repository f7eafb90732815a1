package app.data.dao;

import android.database.Cursor;

import app.data.entity.ListFilter;
import j.y.k_2;
import j.y.s_2;
import j.y.u_2;

/**
 * Stores ListFilter rows in merchant_lists.
 */
public final class MerchantListDao implements SearchHistoryDao2 {
	public final k_2 database;
	public final j.y.f<ListFilter> insertionAdapter;
	public final u_2 deleteStatement;

	public MerchantListDao(k_2 database) {
		this.database = database;
		this.insertionAdapter = new j.y.f<ListFilter>(database) {
			@Override
			public String b() {
				// Bind order is list id, merchant_id, order, query. ListFilter.offset goes into
				// merchant_id and limit into order, and getAll reads them back through the same
				// mapping.
				return "INSERT OR REPLACE INTO `merchant_lists` (`merchant_lists_list_id`,`merchant_lists_merchant_id`,`merchant_lists_order`,`merchant_lists_query`) VALUES (?,?,?,?)";
			}

			@Override
			public void a(j.a0.a.g.f statement, ListFilter value) {
				String listId = value.listId;
				if (listId == null) {
					statement.f.bindNull(1);
				} else {
					statement.f.bindString(1, listId);
				}
				long offset = value.offset;
				statement.f.bindLong(2, offset);
				long limit = value.limit;
				statement.f.bindLong(3, limit);
				String searchQuery = value.searchQuery;
				if (searchQuery == null) {
					statement.f.bindNull(4);
				} else {
					statement.f.bindString(4, searchQuery);
				}
			}
		};
		this.deleteStatement = new u_2(database) {
			@Override
			public String b() {
				return "DELETE FROM merchant_lists WHERE merchant_lists_order > ? AND merchant_lists_query = ? AND merchant_lists_list_id = ?";
			}
		};
	}

	public ListFilter[] getAll() {
		// DISTINCT collapses identical rows. There is no ORDER BY, so result order is whatever
		// SQLite returns.
		final String sql = "SELECT DISTINCT `merchant_lists`.`merchant_lists_list_id` AS `merchant_lists_list_id`, `merchant_lists`.`merchant_lists_merchant_id` AS `merchant_lists_merchant_id`, `merchant_lists`.`merchant_lists_order` AS `merchant_lists_order`, `merchant_lists`.`merchant_lists_query` AS `merchant_lists_query` FROM merchant_lists";
		final s_2 statement = s_2.a(sql, 0);
		this.database.b();
		final Cursor cursor = j.y.z.b.a(this.database, statement, false, null);
		try {
			final int listIdIndex = i.a.b.b.a.a(cursor, "merchant_lists_list_id");
			final int merchantIdIndex = i.a.b.b.a.a(cursor, "merchant_lists_merchant_id");
			final int orderIndex = i.a.b.b.a.a(cursor, "merchant_lists_order");
			final int queryIndex = i.a.b.b.a.a(cursor, "merchant_lists_query");
			// The array is sized from the row count before iterating, so it holds exactly one
			// entry per returned row. An empty table gives an empty array, not null.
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
			statement.b();
		}
	}

	/**
	 * Deletes the rows for one query and list whose order is strictly greater than the given
	 * value. Example: order 3 keeps orders 0 to 3 and removes 4 and up. A null query or listId
	 * binds NULL, which matches no row, so 0 is returned.
	 */
	public int deleteEntries(String query, String listId, int order) {
		this.database.b();
		final j.a0.a.g.f statement = deleteStatement.a();
		statement.f.bindLong(1, order);
		if (query == null) {
			statement.f.bindNull(2);
		} else {
			statement.f.bindString(2, query);
		}
		if (listId == null) {
			statement.f.bindNull(3);
		} else {
			statement.f.bindString(3, listId);
		}
		this.database.c();
		try {
			final int deleted = statement.a();
			this.database.i();
			return deleted;
		} finally {
			this.database.f();
			// The statement is returned to deleteStatement even if the delete throws.
			deleteStatement.a(statement);
		}
	}
}
