package app.data.dao;

import app.data.entity.ThreadRecord;

import java.util.Collection;

/**
 * Stores ThreadRecord objects in the locations table; each field is mapped by position to a
 * column.
 */
public final class LocationDaoImpl  implements LocationDao
{

	public LocationDaoImpl(j.y.k_2 __db)
	{
		super();

		this.__db = __db;
		this.__insertionAdapterOfThreadRecord = new j.y.f<ThreadRecord>(__db) {
			@Override
			public String b() {
				return "INSERT OR REPLACE INTO `locations` (`locations_id`,`locations_parent_id`,`locations_children_count`,`locations_depth`,`locations_name`,`locations_order`) VALUES (?,?,?,?,?,?)";
			}

			@Override
			public void a(j.a0.a.g.f stmt, ThreadRecord value) {
				stmt.f.bindLong(1, value.id);
				// The fields localId, type, flags and timestamp fill parent_id, children_count,
				// depth and order, in that order.
				stmt.f.bindLong(2, value.localId);
				stmt.f.bindLong(3, value.type);
				stmt.f.bindLong(4, value.flags);
				if(value.name == null) {
					stmt.f.bindNull(5);
				} else {
					stmt.f.bindString(5, value.name);
				}

				stmt.f.bindLong(6, value.timestamp);
			}
		};
		this.__preparedStmtOfDeleteAll = new j.y.u_2(__db) {
			@Override
			public String b() {
				String _query = "DELETE FROM locations";
				return _query;
			}
		};
	}


	public void insertAll(Collection<ThreadRecord> messages) {
		this.__db.b();
		this.__db.c();

		try {
			this.__insertionAdapterOfThreadRecord.a(messages);
			this.__db.i();
		} finally {
			this.__db.f();
		}

	}


	public void deleteAll() {
		this.__db.b();
		// The borrowed statement is returned in the finally block so it can be reused even after a
		// failure.
		j.a0.a.g.f _stmt = this.__preparedStmtOfDeleteAll.a();

		this.__db.c();
		try {
			_stmt.a();
			this.__db.i();
		}
		finally {
			this.__db.f();
			this.__preparedStmtOfDeleteAll.a(_stmt);
		}

	}

	public final j.y.k_2 __db;
	public final j.y.f<ThreadRecord> __insertionAdapterOfThreadRecord;
	public final j.y.u_2 __preparedStmtOfDeleteAll;
}
