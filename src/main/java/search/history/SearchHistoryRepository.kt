/*
 * Defines the storage contract behind the history use cases: one call returns a flow of loadable
 * results, and four suspending one-shot calls each return a Unit Result.
 */
package search.history

import app.analytics2.SortOrder
import app.common.result.Loadable
import app.common.result.Result
import kotlinx.coroutines.flow.Flow
import search.section.SearchSectionItem

interface SearchHistoryRepository {
    /**
     * The only call with a nullable limit; the observe use case passes null here.
     */
    suspend fun observeHistory(
        sortOrder: SortOrder,
        limit: Int?
    ): Flow<Loadable<Result<List<SearchSectionItem>, SearchHistoryError>>>

    suspend fun searchHistory(query: String, sortOrder: SortOrder, limit: Int): Result<Unit, Unit>
    suspend fun deleteHistoryItem(item: String): Result<Unit, Unit>
    suspend fun clearHistory(): Result<Unit, Unit>
    /**
     * Takes the same query, order and limit shape as searchHistory.
     */
    suspend fun getHistory(query: String, sortOrder: SortOrder, limit: Int): Result<Unit, Unit>
}
