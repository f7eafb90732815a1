package app.data.dao;

import android.database.Cursor;

import app.data.entity.ThreadAttachment;

import java.util.Collection;

/**
 * Stores ThreadAttachment objects in subscribed_keywords, mapping each field by position to a
 * column.
 */
public final class SubscribedKeywordDaoImpl  implements SubscribedKeywordDao
{

	public SubscribedKeywordDaoImpl(j.y.k_2 __db)
	{
		super();

		this.__db = __db;
		this.__insertionAdapterOfThreadAttachment = (j.y.f<ThreadAttachment>)(new j.y.f<ThreadAttachment>(__db) {
			@Override
			public String b() {
				// The column order sets the bind indexes: name goes to hash, isImage to
				// instant_email, url to label, and size to temperature.
				return "INSERT OR REPLACE INTO `subscribed_keywords` (`subscribed_keywords_id`,`subscribed_keywords_hash`,`subscribed_keywords_instant_email`,`subscribed_keywords_label`,`subscribed_keywords_temperature`) VALUES (?,?,?,?,?)";
			}

			@Override
			public void a(j.a0.a.g.f stmt, ThreadAttachment value) {
				stmt.f.bindLong(1, value.id);

				if(value.name == null) {
					stmt.f.bindNull(2);
				} else {
					stmt.f.bindString(2, value.name);
				}

				// The boolean is stored as 1 or 0; findByHash reads any nonzero value as true.
				stmt.f.bindLong(3, value.isImage? 1: 0);
				if(value.url == null) {
					stmt.f.bindNull(4);
				} else {
					stmt.f.bindString(4, value.url);
				}

				stmt.f.bindLong(5, value.size);
			}
		});
		this.__preparedStmtOfDeleteAll = (j.y.u_2)(new j.y.u_2(__db) {
			@Override
			public String b() {
				String _query = "DELETE FROM subscribed_keywords";
				return _query;
			}
		});
	}


	public void insertAll(Collection<ThreadAttachment> orders) {
		this.__db.b();
		this.__db.c();


		try {
			this.__insertionAdapterOfThreadAttachment.a(orders);
			this.__db.i();
		}
		finally {

			this.__db.f();
		}

	}


	public int deleteAll() {
		this.__db.b();
		j.a0.a.g.f _stmt = this.__preparedStmtOfDeleteAll.a();


		int _result;
		this.__db.c();


		try {
			// Returns how many rows were removed; that is 0 when the table is already empty.
			_result = _stmt.a();
			this.__db.i();
		}
		finally {

			this.__db.f();

			this.__preparedStmtOfDeleteAll.a(_stmt);
		}


		return _result;
	}


	public ThreadAttachment findByHash(String hash) {
		ThreadAttachment found;
		final j.y.s_2 statement = j.y.s_2.a("SELECT `subscribed_keywords`.`subscribed_keywords_id` AS `subscribed_keywords_id`, `subscribed_keywords`.`subscribed_keywords_hash` AS `subscribed_keywords_hash`, `subscribed_keywords`.`subscribed_keywords_instant_email` AS `subscribed_keywords_instant_email`, `subscribed_keywords`.`subscribed_keywords_label` AS `subscribed_keywords_label`, `subscribed_keywords`.`subscribed_keywords_temperature` AS `subscribed_keywords_temperature` FROM subscribed_keywords WHERE subscribed_keywords_hash = ?",
				1);

		int _argIndex = 1;
		// With a null hash, "= ?" compares against NULL and never matches, so the method returns
		// null.
		if(hash == null) {
			statement.bindNull(_argIndex);
		} else {
			statement.bindString(_argIndex, hash);
		}
		this.__db.b();

		Cursor _cursor = j.y.z.b.a(this.__db, statement, false, null);


		try {
			int _cursorIndexOfId = i.a.b.b.a.a(_cursor, "subscribed_keywords_id");
			int _cursorIndexOfName = i.a.b.b.a.a(_cursor, "subscribed_keywords_hash");
			int _cursorIndexOfIsImage = i.a.b.b.a.a(_cursor, "subscribed_keywords_instant_email");
			int _cursorIndexOfUrl = i.a.b.b.a.a(_cursor, "subscribed_keywords_label");
			int _cursorIndexOfSize = i.a.b.b.a.a(_cursor, "subscribed_keywords_temperature");

			ThreadAttachment _result;
			// Only the first matching row is read; if several rows share the hash, the rest are
			// ignored.
			if(_cursor.moveToFirst())
			{
				_result = new ThreadAttachment();

				_result.id = _cursor.getLong(_cursorIndexOfId);

				_result.name = _cursor.getString(_cursorIndexOfName);
				_result.isImage = _cursor.getInt(_cursorIndexOfIsImage) != 0? true: false;

				_result.url = _cursor.getString(_cursorIndexOfUrl);
				// Size is read back as an int, so a stored value outside the int range would not
				// round-trip.
				_result.size = _cursor.getInt(_cursorIndexOfSize);
			}
			else
			{
				// Null means no row matched the hash; callers must handle a missing record.
				_result = null;
			}

			found = _result;
		}
		finally
			{_cursor.close();
			statement.b();
		}

		return found;
	}

	public final j.y.k_2 __db;
	public final j.y.f<ThreadAttachment> __insertionAdapterOfThreadAttachment;
	public final j.y.u_2 __preparedStmtOfDeleteAll;
}
