/*
 * Writes badges into the badges table and counts them by id, using the Room database passed to the
 * constructor. The constructor builds an insertion adapter that binds each Badge field to a
 * column, and a shared statement that empties the table. insertAll runs the adapter inside one
 * transaction. countById runs a pooled one-argument count query and always closes its cursor and
 * releases the query.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import app.data.entity.Badge;

import java.util.Collection;

public final class BadgeDaoImpl  implements SharedDaoMarker
{

	public BadgeDaoImpl(RoomDatabase __db) {

		this.__db = __db;

		// INSERT OR REPLACE makes a badge whose key already exists overwrite the stored row
		// instead of failing.
		this.__insertionAdapterOfBadge = new EntityInsertionAdapter<Badge>(__db) {
			@Override
			public String createQuery() {
				return "INSERT OR REPLACE INTO `badges` (`badges_id`,`badges_description`,`badges_detail`,`badges_image_greyscale_uri_large`,`badges_image_greyscale_uri_small`,`badges_uri_large_large`,`badges_uri_large_small`,`badges_locked_description`,`badges_name`) VALUES (?,?,?,?,?,?,?,?,?)";
			}

			@Override
			public void bind(SupportSQLiteStatement stmt, Badge value) {
				stmt.bindLong(1, value.id);

				// Each nullable text field binds SQL NULL when absent, because bindString does not
				// accept null; positions 2 to 9 follow the column order of the insert query.
				if(value.description == null) {
					stmt.bindNull(2);
				} else {
					stmt.bindString(2, value.description);
				}

				if(value.detail == null) {
					stmt.bindNull(3);
				} else {
					stmt.bindString(3, value.detail);
				}

				if(value.imageGreyscaleUriLarge == null) {
					stmt.bindNull(4);
				} else {
					stmt.bindString(4, value.imageGreyscaleUriLarge);
				}

				if(value.imageGreyscaleUriSmall == null) {
					stmt.bindNull(5);
				} else {
					stmt.bindString(5, value.imageGreyscaleUriSmall);
				}

				if(value.uriLargeLarge == null) {
					stmt.bindNull(6);
				} else {
					stmt.bindString(6, value.uriLargeLarge);
				}

				if(value.uriLargeSmall == null) {
					stmt.bindNull(7);
				} else {
					stmt.bindString(7, value.uriLargeSmall);
				}

				if(value.lockedDescription == null) {
					stmt.bindNull(8);
				} else {
					stmt.bindString(8, value.lockedDescription);
				}

				if(value.name == null) {
					stmt.bindNull(9);
				} else {
					stmt.bindString(9, value.name);
				}

			}
		};

		this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
			@Override
			public String createQuery() {
				String _query = "DELETE FROM badges";
				return _query;
			}
		};
	}

	public void insertAll(Collection<Badge> orders)
	{

		// Room's check that this blocking call is not made from inside a suspending transaction.
		this.__db.assertNotSuspendingTransaction();
		this.__db.beginTransaction();
		try {
			this.__insertionAdapterOfBadge.insert(orders);
			// Without this mark, endTransaction rolls back every row inserted so far, so one
			// failing badge leaves the table unchanged.
			this.__db.setTransactionSuccessful();
		} finally {
			this.__db.endTransaction();
		}
	}


	public int countById(long id)
	{

		final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT count(*) FROM badges WHERE badges_id = ?", 1);
		int _argIndex = 1;
		statement.bindLong(_argIndex, id);
		this.__db.assertNotSuspendingTransaction();
		Cursor _cursor = DBUtil.query(this.__db, statement, false, null);

		int _count;
		try {
			// COUNT(*) yields one row; the 0 fallback applies only if the cursor comes back empty.
			int result = _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
			_count = result;
		} finally {
			_cursor.close();
			statement.release();
		}

		return _count;
	}

	public final RoomDatabase __db;
	public final EntityInsertionAdapter<Badge> __insertionAdapterOfBadge;
	public final SharedSQLiteStatement __preparedStmtOfDeleteAll;
}
