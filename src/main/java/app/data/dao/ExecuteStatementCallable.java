package app.data.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

/**
 * Clears all search history in one transaction and returns the n.j_2.a value instead of a row
 * count.
 */
public class ExecuteStatementCallable  implements Callable
{

	public ExecuteStatementCallable(SearchHistoryDaoImpl daoImpl) {
		this.mdaoImpl = daoImpl;
	}

	@Override
	public Object call() {
		SupportSQLiteStatement _stmt = mdaoImpl.deleteAllSearchHistoryStatement.a();
		mdaoImpl.database.c();

		n.j_2 callResult;
		try {
			_stmt.executeUpdateDelete();
			mdaoImpl.database.i();
			// This is set only after the commit is marked, so an exception leaves no result to
			// return.
			callResult = n.j_2.a;
		} finally {
			mdaoImpl.database.f();
			mdaoImpl.deleteAllSearchHistoryStatement.a(_stmt);
		}

		return callResult;
	}

	public final SearchHistoryDaoImpl mdaoImpl;
}
