package app.data.dao;

import app.data.entity.SearchRequest;

import java.util.Collection;

/**
 * DAO for the user_lists table; the SearchRequest fields are mapped to the list id, user id, order
 * and query columns.
 */
public final class UserListDaoImpl implements UserListDao
{

	public UserListDaoImpl(j.y.k_2 database) {
		this.database = database;
		this.insertionAdapter = new j.y.f<SearchRequest>(database) {
			@Override
			public String b() {
				return "INSERT OR REPLACE INTO `user_lists` (`user_lists_list_id`,`user_lists_user_id`,`user_lists_order`,`user_lists_query`) VALUES (?,?,?,?)";
			}

			@Override
			public void a(j.a0.a.g.f stmt, SearchRequest value) {
				// The category is stored as the list id, and a null category is stored as NULL.
				if(value.category == null) {
					stmt.f.bindNull(1);
				} else {
					stmt.f.bindString(1, value.category);
				}

				// The offset and limit fields go into the user_id and order columns by position.
				stmt.f.bindLong(2, value.offset);
				stmt.f.bindLong(3, value.limit);
				if(value.searchQuery == null) {
					stmt.f.bindNull(4);
				} else {
					stmt.f.bindString(4, value.searchQuery);
				}

			}
		};
		this.deleteByListIdStatement = (j.y.u_2)(new j.y.u_2(database) {
			@Override
			public String b() {
				String _query = "DELETE FROM user_lists WHERE user_lists_list_id = ?";
				return _query;
			}
		});
		this.deleteByListIdsStatement = (j.y.u_2)(new j.y.u_2(database) {
			@Override
			public String b() {
				String _query = "DELETE FROM user_lists WHERE user_lists_list_id = ? OR user_lists_list_id = ?";
				return _query;
			}
		});
		this.deleteByListAndQueryStatement = (j.y.u_2)(new j.y.u_2(database) {
			@Override
			public String b() {
				String _query = "DELETE FROM user_lists WHERE user_lists_list_id = ? AND user_lists_query = ?";
				return _query;
			}
		});
		this.deleteByListAndUserStatement = (j.y.u_2)(new j.y.u_2(database) {
			@Override
			public String b() {
				String _query = "DELETE FROM user_lists WHERE user_lists_list_id = ? AND user_lists_user_id = ?";
				return _query;
			}
		});
		this.deleteOrphansStatement = (j.y.u_2)(new j.y.u_2(database) {
			@Override
			public String b() {
				// Removes list rows whose user id has no matching row in the users table; rows
				// with a NULL user id are removed too.
				String _query = "DELETE FROM user_lists WHERE NOT EXISTS ( SELECT 1 FROM users WHERE users_id = user_lists_user_id)";
				return _query;
			}
		});
	}

	public void insertAll(final Collection<SearchRequest> listOfRequests) {
		this.database.b();
		this.database.c();

		try {
			this.insertionAdapter.a(listOfRequests);
			this.database.i();
		} finally {
			this.database.f();
		}

	}

	public void deleteByListId(String listId) {
		this.database.b();
		j.a0.a.g.f _stmt = this.deleteByListIdStatement.a();
		int _argIndex = 1;
		// A null list id binds NULL, which never matches "= ?", so nothing is deleted.
		if(listId == null) {
			_stmt.f.bindNull(_argIndex);
		} else {
			_stmt.f.bindString(_argIndex, listId);
		}

		this.database.c();

		try {
			_stmt.a();
			this.database.i();
		} finally {
			this.database.f();
			this.deleteByListIdStatement.a(_stmt);
		}

	}

	public void deleteByListAndQuery(String listId, String query) {
		this.database.b();
		j.a0.a.g.f _stmt = this.deleteByListAndQueryStatement.a();
		int _argIndex = 1;
		if(listId == null) {
			_stmt.f.bindNull(_argIndex);
		} else {
			_stmt.f.bindString(_argIndex, listId);
		}

		_argIndex = 2;
		// Both arguments must be non-null for any row to match, because of how SQL compares NULL.
		if(query == null) {
			_stmt.f.bindNull(_argIndex);
		} else {
			_stmt.f.bindString(_argIndex, query);
		}

		this.database.c();

		try {
			_stmt.a();
			this.database.i();
		} finally {
			this.database.f();
			this.deleteByListAndQueryStatement.a(_stmt);
		}

	}

	/**
	 * Returns the number of orphan rows removed.
	 */
	public int deleteOrphans() {
		this.database.b();
		j.a0.a.g.f _stmt = this.deleteOrphansStatement.a();


		int _result;
		this.database.c();

		try {
			_result = _stmt.a();
			this.database.i();
		} finally {
			this.database.f();
			this.deleteOrphansStatement.a(_stmt);
		}


		return _result;
	}

	public final j.y.k_2 database;

	public final j.y.f<SearchRequest> insertionAdapter;

	public final j.y.u_2 deleteByListIdStatement;
	public final j.y.u_2 deleteByListIdsStatement;

	public final j.y.u_2 deleteByListAndQueryStatement;

	public final j.y.u_2 deleteByListAndUserStatement;
	public final j.y.u_2 deleteOrphansStatement;
}
