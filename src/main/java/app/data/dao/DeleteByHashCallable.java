/*
 * When called, runs a SearchHistoryDaoImpl's item-delete statement for one hash inside a
 * transaction and returns the deleted row count as an Integer.
 */
package app.data.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public class DeleteByHashCallable  implements Callable
{

	public DeleteByHashCallable(SearchHistoryDaoImpl dao, String hash) {
		this.dao = dao;
		this.hash = hash;
	}

	@Override
	public Object call() {
		SupportSQLiteStatement _stmt = dao.deleteSearchHistoryItemStatement.acquire();
		int _argIndex = 1;
		// A null hash binds SQL NULL instead of passing null to bindString.
		if(hash == null) {
			_stmt.bindNull(_argIndex);
		} else {
			_stmt.bindString(_argIndex, hash);
		}

		Integer callResult;
		dao.database.beginTransaction();

		try {
			callResult = _stmt.executeUpdateDelete();
			dao.database.setTransactionSuccessful();
		} finally {
			dao.database.endTransaction();
			dao.deleteSearchHistoryItemStatement.release(_stmt);
		}

		return callResult;
	}

	public final SearchHistoryDaoImpl dao;
	public final String hash;

}
