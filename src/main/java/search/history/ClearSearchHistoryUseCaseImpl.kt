/*
 * Clears search history by delegating straight to the repository's clearHistory and returning its
 * Result unchanged.
 */
package search.history

import app.common.result.Result

class ClearSearchHistoryUseCaseImpl(
    private val searchHistoryRepository: SearchHistoryRepository
) : ClearSearchHistoryUseCase {
    override suspend fun invoke(input: Unit): Result<Unit, Unit> {
        return searchHistoryRepository.clearHistory()
    }
}
