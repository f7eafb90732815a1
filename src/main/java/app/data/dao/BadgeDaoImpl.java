package app.data.dao;

import android.database.Cursor;

import app.data.entity.Badge;

import java.util.Collection;

/**
 * Room-style DAO for the badges table: inserts replace rows with the same key, and every write
 * runs inside one transaction.
 */
public final class BadgeDaoImpl  implements SharedDaoMarker
{

	public BadgeDaoImpl(j.y.k_2 __db) {

		this.__db = __db;

		this.__insertionAdapterOfBadge = new j.y.f<Badge>(__db) {
			@Override
			public String b() {
				// The nine placeholders are bound by position, so the column order here must match
				// the bind indexes 1 to 9 below.
				return "INSERT OR REPLACE INTO `badges` (`badges_id`,`badges_description`,`badges_detail`,`badges_image_greyscale_uri_large`,`badges_image_greyscale_uri_small`,`badges_uri_large_large`,`badges_uri_large_small`,`badges_locked_description`,`badges_name`) VALUES (?,?,?,?,?,?,?,?,?)";
			}

			@Override
			public void a(j.a0.a.g.f stmt, Badge value) {
				stmt.f.bindLong(1, value.id);

				// Each nullable string binds SQL NULL instead of a string, so a null field stores
				// NULL rather than failing the bind.
				if(value.description == null) {
					stmt.f.bindNull(2);
				} else {
					stmt.f.bindString(2, value.description);
				}

				if(value.detail == null) {
					stmt.f.bindNull(3);
				} else {
					stmt.f.bindString(3, value.detail);
				}

				if(value.imageGreyscaleUriLarge == null) {
					stmt.f.bindNull(4);
				} else {
					stmt.f.bindString(4, value.imageGreyscaleUriLarge);
				}

				if(value.imageGreyscaleUriSmall == null) {
					stmt.f.bindNull(5);
				} else {
					stmt.f.bindString(5, value.imageGreyscaleUriSmall);
				}

				if(value.uriLargeLarge == null) {
					stmt.f.bindNull(6);
				} else {
					stmt.f.bindString(6, value.uriLargeLarge);
				}

				if(value.uriLargeSmall == null) {
					stmt.f.bindNull(7);
				} else {
					stmt.f.bindString(7, value.uriLargeSmall);
				}

				if(value.lockedDescription == null) {
					stmt.f.bindNull(8);
				} else {
					stmt.f.bindString(8, value.lockedDescription);
				}

				if(value.name == null) {
					stmt.f.bindNull(9);
				} else {
					stmt.f.bindString(9, value.name);
				}

			}
		};

		this.__preparedStmtOfDeleteAll = new j.y.u_2(__db) {
			@Override
			public String b() {
				String _query = "DELETE FROM badges";
				return _query;
			}
		};
	}

	public void insertAll(Collection<Badge> orders)
	{

		this.__db.b();
		this.__db.c();
		try {
			// The whole collection is written in one transaction; if any row throws, nothing from
			// this call is committed.
			this.__insertionAdapterOfBadge.a(orders);
			this.__db.i();
		} finally {
			// Ends the transaction on every path; it commits only if the success call above was
			// reached.
			this.__db.f();
		}
	}


	public int countById(long id)
	{

		final j.y.s_2 statement = j.y.s_2.a("SELECT count(*) FROM badges WHERE badges_id = ?", 1);
		int _argIndex = 1;
		statement.bindLong(_argIndex, id);
		this.__db.b();
		Cursor _cursor = j.y.z.b.a(this.__db, statement, false, null);

		int _count;
		try {
			// COUNT(*) always returns one row, so the 0 fallback only covers an empty cursor.
			int result = _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
			_count = result;
		} finally {
			_cursor.close();
			statement.b();
		}

		return _count;
	}

	public final j.y.k_2 __db;
	public final j.y.f<Badge> __insertionAdapterOfBadge;
	public final j.y.u_2 __preparedStmtOfDeleteAll;
}
