/*
 * Fills and clears the locations table from ThreadRecord objects. The constructor prepares an
 * insertion adapter and a delete-everything statement. insertAll writes a whole collection in one
 * transaction. deleteAll borrows the shared statement, empties the table in a transaction and
 * releases the statement.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.entity.ThreadRecord;

import java.util.Collection;

public final class LocationDaoImpl  implements LocationDao
{

	public LocationDaoImpl(RoomDatabase __db)
	{
		super();

		this.__db = __db;
		this.__insertionAdapterOfThreadRecord = new EntityInsertionAdapter<ThreadRecord>(__db) {
			@Override
			public String createQuery() {
				return "INSERT OR REPLACE INTO `locations` (`locations_id`,`locations_parent_id`,`locations_children_count`,`locations_depth`,`locations_name`,`locations_order`) VALUES (?,?,?,?,?,?)";
			}

			@Override
			public void bind(SupportSQLiteStatement stmt, ThreadRecord value) {
				// Fields map by position: id to locations_id, localId to parent id, type to
				// children count, flags to depth, name to name and timestamp to order.
				stmt.bindLong(1, value.id);
				stmt.bindLong(2, value.localId);
				stmt.bindLong(3, value.type);
				stmt.bindLong(4, value.flags);
				// Only the name may be absent; it binds SQL NULL instead of passing null to
				// bindString.
				if(value.name == null) {
					stmt.bindNull(5);
				} else {
					stmt.bindString(5, value.name);
				}

				stmt.bindLong(6, value.timestamp);
			}
		};
		this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
			@Override
			public String createQuery() {
				String _query = "DELETE FROM locations";
				return _query;
			}
		};
	}


	public void insertAll(Collection<ThreadRecord> messages) {
		this.__db.assertNotSuspendingTransaction();
		this.__db.beginTransaction();

		try {
			this.__insertionAdapterOfThreadRecord.insert(messages);
			this.__db.setTransactionSuccessful();
		} finally {
			this.__db.endTransaction();
		}

	}


	public void deleteAll() {
		this.__db.assertNotSuspendingTransaction();
		SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll.acquire();

		this.__db.beginTransaction();
		try {
			// The count of deleted rows is discarded; deleteAll reports nothing back.
			_stmt.executeUpdateDelete();
			this.__db.setTransactionSuccessful();
		}
		finally {
			this.__db.endTransaction();
			this.__preparedStmtOfDeleteAll.release(_stmt);
		}

	}

	public final RoomDatabase __db;
	public final EntityInsertionAdapter<ThreadRecord> __insertionAdapterOfThreadRecord;
	public final SharedSQLiteStatement __preparedStmtOfDeleteAll;
}
