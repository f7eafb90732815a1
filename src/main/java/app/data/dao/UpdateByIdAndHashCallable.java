/*
 * Runs a SearchHistoryDaoImpl's date-update statement with the captured id and hash in one
 * transaction, and returns the updated row count as an Integer.
 */
package app.data.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public class UpdateByIdAndHashCallable  implements Callable
{

	public UpdateByIdAndHashCallable(SearchHistoryDaoImpl dao, long id, String hash) {

		this.dao = dao;
		this.id = id;
		this.hash = hash;
	}

	@Override
	public Object call() {
		SupportSQLiteStatement _stmt = this.dao.updateSearchHistoryDateStatement.acquire();
		int _argIndex = 1;
		// The id fills placeholder 1 and the hash fills placeholder 2, so the statement's SQL must
		// take them in that order.
		_stmt.bindLong(_argIndex, this.id);
		_argIndex = 2;
		if(this.hash == null) {
			_stmt.bindNull(_argIndex);
		} else {
			_stmt.bindString(_argIndex, this.hash);
		}

		Integer callResult;
		this.dao.database.beginTransaction();
		try {
			callResult = _stmt.executeUpdateDelete();
			this.dao.database.setTransactionSuccessful();
		} finally {
			this.dao.database.endTransaction();
			dao.updateSearchHistoryDateStatement.release(_stmt);
		}
		return callResult;
	}

	public final SearchHistoryDaoImpl dao;
	public final long id;
	public final String hash;

}
