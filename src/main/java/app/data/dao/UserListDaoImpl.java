/*
 * Stores and deletes user_lists rows built from SearchRequest objects, using the Room database
 * given to the constructor. The constructor compiles the insertion adapter and five shared delete
 * statements once. Each delete method borrows the statement it needs, binds its arguments and runs
 * it in its own transaction. It then releases the statement in a finally block so the next call
 * can reuse it.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.entity.SearchRequest;

import java.util.Collection;

public final class UserListDaoImpl implements UserListDao
{

	public UserListDaoImpl(RoomDatabase database) {
		this.database = database;
		this.insertionAdapter = new EntityInsertionAdapter<SearchRequest>(database) {
			@Override
			public String createQuery() {
				return "INSERT OR REPLACE INTO `user_lists` (`user_lists_list_id`,`user_lists_user_id`,`user_lists_order`,`user_lists_query`) VALUES (?,?,?,?)";
			}

			@Override
			public void bind(SupportSQLiteStatement stmt, SearchRequest value) {
				// Fields map by position: category to list id, offset to user id, limit to order
				// and searchQuery to query; only the two text fields can bind NULL.
				if(value.category == null) {
					stmt.bindNull(1);
				} else {
					stmt.bindString(1, value.category);
				}

				stmt.bindLong(2, value.offset);
				stmt.bindLong(3, value.limit);
				if(value.searchQuery == null) {
					stmt.bindNull(4);
				} else {
					stmt.bindString(4, value.searchQuery);
				}

			}
		};
		this.deleteByListIdStatement = (SharedSQLiteStatement)(new SharedSQLiteStatement(database) {
			@Override
			public String createQuery() {
				String _query = "DELETE FROM user_lists WHERE user_lists_list_id = ?";
				return _query;
			}
		});
		// Matches rows of either of two list ids, bound at positions 1 and 2.
		this.deleteByListIdsStatement = (SharedSQLiteStatement)(new SharedSQLiteStatement(database) {
			@Override
			public String createQuery() {
				String _query = "DELETE FROM user_lists WHERE user_lists_list_id = ? OR user_lists_list_id = ?";
				return _query;
			}
		});
		this.deleteByListAndQueryStatement = (SharedSQLiteStatement)(new SharedSQLiteStatement(database) {
			@Override
			public String createQuery() {
				String _query = "DELETE FROM user_lists WHERE user_lists_list_id = ? AND user_lists_query = ?";
				return _query;
			}
		});
		this.deleteByListAndUserStatement = (SharedSQLiteStatement)(new SharedSQLiteStatement(database) {
			@Override
			public String createQuery() {
				String _query = "DELETE FROM user_lists WHERE user_lists_list_id = ? AND user_lists_user_id = ?";
				return _query;
			}
		});
		this.deleteOrphansStatement = (SharedSQLiteStatement)(new SharedSQLiteStatement(database) {
			@Override
			public String createQuery() {
				// A row survives only while some users row has its user id; for example, once user
				// 42 is gone, that user's list rows are removed here.
				String _query = "DELETE FROM user_lists WHERE NOT EXISTS ( SELECT 1 FROM users WHERE users_id = user_lists_user_id)";
				return _query;
			}
		});
	}

	public void insertAll(final Collection<SearchRequest> listOfRequests) {
		this.database.assertNotSuspendingTransaction();
		this.database.beginTransaction();

		try {
			// Each request is inserted in turn inside the one transaction; a conflicting key
			// overwrites the old row, and a failure rolls back the whole batch.
			this.insertionAdapter.insert(listOfRequests);
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
		}

	}

	public void deleteByListId(String listId) {
		this.database.assertNotSuspendingTransaction();
		SupportSQLiteStatement _stmt = this.deleteByListIdStatement.acquire();
		int _argIndex = 1;
		// A null listId binds NULL; since = NULL is never true, the delete then removes no rows.
		if(listId == null) {
			_stmt.bindNull(_argIndex);
		} else {
			_stmt.bindString(_argIndex, listId);
		}

		this.database.beginTransaction();

		try {
			_stmt.executeUpdateDelete();
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
			this.deleteByListIdStatement.release(_stmt);
		}

	}

	public void deleteByListAndUser(String listId, long userId) {
		this.database.assertNotSuspendingTransaction();
		SupportSQLiteStatement _stmt = this.deleteByListAndUserStatement.acquire();
		// The same null rule applies: a null listId matches nothing, so no rows are removed
		// whatever the userId.
		if(listId == null) {
			_stmt.bindNull(1);
		} else {
			_stmt.bindString(1, listId);
		}
		_stmt.bindLong(2, userId);
		this.database.beginTransaction();
		try {
			_stmt.executeUpdateDelete();
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
			this.deleteByListAndUserStatement.release(_stmt);
		}
	}

	public void deleteByListAndQuery(String listId, String query) {
		this.database.assertNotSuspendingTransaction();
		SupportSQLiteStatement _stmt = this.deleteByListAndQueryStatement.acquire();
		int _argIndex = 1;
		if(listId == null) {
			_stmt.bindNull(_argIndex);
		} else {
			_stmt.bindString(_argIndex, listId);
		}

		_argIndex = 2;
		// Both arguments must match exactly; a null query matches no row, even one whose stored
		// query is NULL.
		if(query == null) {
			_stmt.bindNull(_argIndex);
		} else {
			_stmt.bindString(_argIndex, query);
		}

		this.database.beginTransaction();

		try {
			_stmt.executeUpdateDelete();
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
			this.deleteByListAndQueryStatement.release(_stmt);
		}

	}

	/**
	 * Returns how many rows lost their user, for example 2 when two rows point at user ids missing
	 * from users.
	 */
	public int deleteOrphans() {
		this.database.assertNotSuspendingTransaction();
		SupportSQLiteStatement _stmt = this.deleteOrphansStatement.acquire();


		int _result;
		this.database.beginTransaction();

		try {
			_result = _stmt.executeUpdateDelete();
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
			// Released in finally so the shared statement is free for the next call even after a
			// failed delete.
			this.deleteOrphansStatement.release(_stmt);
		}


		return _result;
	}

	public final RoomDatabase database;

	public final EntityInsertionAdapter<SearchRequest> insertionAdapter;

	public final SharedSQLiteStatement deleteByListIdStatement;
	public final SharedSQLiteStatement deleteByListIdsStatement;

	public final SharedSQLiteStatement deleteByListAndQueryStatement;

	public final SharedSQLiteStatement deleteByListAndUserStatement;
	public final SharedSQLiteStatement deleteOrphansStatement;
}
