/*
 * Captures a search history store, a sort order and a limit. When invoked with a Continuation, it
 * passes them together with that continuation to the static SearchHistoryDaoImpl.loadHistory and
 * returns that call's result unchanged. The limit is an Integer and may be null; it is forwarded
 * as is.
 */
package app.data.dao;

import kotlin.jvm.functions.Function1;

import kotlin.coroutines.Continuation;

import app.analytics2.SortOrder;

public class LoadContinuation implements Function1 {
    public final SearchHistoryDaoImpl database;
    public final SearchHistoryStore params;
    public final SortOrder source;
    public final Integer limit;

    public LoadContinuation(SearchHistoryDaoImpl searchHistoryDaoImpl, SearchHistoryStore searchHistoryStore, SortOrder sortOrder, Integer num) {
        this.database = searchHistoryDaoImpl;
        this.params = searchHistoryStore;
        this.source = sortOrder;
        this.limit = num;
    }

    @Override
    public Object invoke(Object obj) {
        return SearchHistoryDaoImpl.loadHistory(this.database, this.params, this.source, this.limit, (Continuation) obj);
    }
}
