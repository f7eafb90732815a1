/*
 * Adapts the local history store to the SearchHistoryRepository contract. The two save calls are
 * moved onto the IO dispatcher, and delete and clear are forwarded as they are. The history stream
 * has its items and errors converted to domain types by the injected mappers, and each result is
 * wrapped as loaded. The class holds no state beyond the injected store and mappers.
 */
package app.search.history.data

import app.analytics2.SortOrder
import app.common.result.Failure
import app.common.result.LoadState
import app.common.result.Loadable
import app.common.result.Result
import app.common.result.Success
import app.search.history.domain.mapper.SearchResultMapper
import app.search.history.mapper.SearchItemMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import search.history.SearchHistoryError
import search.history.SearchHistoryRepository
import search.section.SearchSectionItem

internal class SearchHistoryRepositoryImpl(
    private val searchHistoryLocalDataStore: SearchHistoryLocalDataStore,
    private val searchItemToSearchItemMapper: SearchItemMapper,
    private val localDataStoreErrorToSearchHistoryErrorMapper: SearchResultMapper,
) : SearchHistoryRepository {

    /**
     * Runs the store call on Dispatchers.IO rather than the caller's context.
     */
    override suspend fun searchHistory(
        query: String,
        sortOrder: SortOrder,
        position: Int,
    ): Result<Unit, Unit> = withContext(Dispatchers.IO) {
        searchHistoryLocalDataStore.saveHistoryFromSuggestionId(query, sortOrder, position)
    }

    /**
     * Runs on the caller's dispatcher, unlike the two save methods.
     */
    override suspend fun deleteHistoryItem(query: String): Result<Unit, Unit> =
    searchHistoryLocalDataStore.deleteHistoryItem(query)

    /**
     * Collects the store flow on Dispatchers.Default, with a buffered channel between it and the
     * collector so the store can run ahead of a slow collector. The map step runs in the
     * collector's context. Every emission, success or failure, is marked LOADED, so no loading
     * state is ever produced here.
     */
    override suspend fun observeHistory(
        sortOrder: SortOrder,
        limit: Int?
    ): Flow<Loadable<Result<List<SearchSectionItem>, SearchHistoryError>>> = searchHistoryLocalDataStore
        .getHistory(sortOrder, limit)
        .buffer(capacity = Channel.BUFFERED)
        .flowOn(Dispatchers.Default)
        .map { result ->
            when(result) {
                is Success -> Loadable(data = Success(result.value.map { searchItemToSearchItemMapper.map(it) }), LoadState.LOADED)
                is Failure -> Loadable(data = Failure(localDataStoreErrorToSearchHistoryErrorMapper.map(result.value)), LoadState.LOADED)
            }
        }

    /**
     * Writes a history entry through saveHistoryFromQuery and reads nothing back.
     */
    override suspend fun getHistory(
        query: String,
        sortOrder: SortOrder,
        position: Int,
    ): Result<Unit, Unit> = withContext(Dispatchers.IO) {
        searchHistoryLocalDataStore.saveHistoryFromQuery(query, sortOrder, position)
    }

    override suspend fun clearHistory(): Result<Unit, Unit> =
        searchHistoryLocalDataStore.clearHistory()
}
