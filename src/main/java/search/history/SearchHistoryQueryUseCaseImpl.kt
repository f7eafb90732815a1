/*
 * Searches history for the input query by delegating to the repository's searchHistory, in
 * descending order with at most 50 requested.
 */
package search.history

import app.analytics2.SortOrder
import app.common.result.Result

class SearchHistoryQueryUseCaseImpl(
    private val searchHistoryRepository: SearchHistoryRepository
) : SearchHistoryQueryUseCase {
    override suspend fun invoke(input: String): Result<Unit, Unit> {
        return searchHistoryRepository.searchHistory(input, SortOrder.DESCENDING, 50)
    }
}
