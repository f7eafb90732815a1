/*
 * Local storage contract for search history: reading history as a stream of results for a sort
 * order and a nullable limit, saving entries from a query or a suggestion id with a position,
 * deleting one entry by query, and clearing everything.
 */
package app.search.history.data

import app.analytics2.SortOrder
import app.common.result.Result
import app.network.error.Outcome
import kotlinx.coroutines.flow.Flow
import search.model.SearchSectionItem

interface SearchHistoryLocalDataStore {
    suspend fun getHistory(
        sortOrder: SortOrder,
        limit: Int?,
    ): Flow<Result<List<SearchSectionItem>, Outcome>>

    suspend fun saveHistoryFromQuery(
        query: String,
        sortOrder: SortOrder,
        position: Int,
    ): Result<Unit, Unit>

    suspend fun deleteHistoryItem(query: String): Result<Unit, Unit>

    suspend fun clearHistory(): Result<Unit, Unit>

    suspend fun saveHistoryFromSuggestionId(
        query: String,
        sortOrder: SortOrder,
        position: Int,
    ): Result<Unit, Unit>
}
