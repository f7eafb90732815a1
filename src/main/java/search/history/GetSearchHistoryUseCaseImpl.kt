/*
 * Fetches history for the input query by delegating to the repository's getHistory.
 */
package search.history

import app.analytics2.SortOrder
import app.common.result.Result

class GetSearchHistoryUseCaseImpl(
    private val searchHistoryRepository: SearchHistoryRepository
) : GetSearchHistoryUseCase {
    override suspend fun invoke(input: String): Result<Unit, Unit> {
        // The descending order and the limit of 50 are fixed here, so callers cannot change them.
        return searchHistoryRepository.getHistory(input, SortOrder.DESCENDING, 50)
    }
}
