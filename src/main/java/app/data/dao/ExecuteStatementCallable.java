package app.data.dao;

import kotlin.Unit;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

/**
 * Clears all search history in one transaction and returns the Unit.INSTANCE value instead of a row
 * count.
 */
public class ExecuteStatementCallable  implements Callable
{

	public ExecuteStatementCallable(SearchHistoryDaoImpl daoImpl) {
		this.mdaoImpl = daoImpl;
	}

	@Override
	public Object call() {
		SupportSQLiteStatement _stmt = mdaoImpl.deleteAllSearchHistoryStatement.acquire();
		mdaoImpl.database.beginTransaction();

		Unit callResult;
		try {
			_stmt.executeUpdateDelete();
			mdaoImpl.database.setTransactionSuccessful();
			// This is set only after the commit is marked, so an exception leaves no result to
			// return.
			callResult = Unit.INSTANCE;
		} finally {
			mdaoImpl.database.endTransaction();
			mdaoImpl.deleteAllSearchHistoryStatement.release(_stmt);
		}

		return callResult;
	}

	public final SearchHistoryDaoImpl mdaoImpl;
}
