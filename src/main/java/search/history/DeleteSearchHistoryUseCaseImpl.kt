/*
 * Deletes one history entry by passing the input string to the repository's deleteHistoryItem and
 * returning its Result as is.
 */
package search.history

import app.common.result.Result

class DeleteSearchHistoryUseCaseImpl(
    private val searchHistoryRepository: SearchHistoryRepository
) : DeleteSearchHistoryUseCase {
    override suspend fun invoke(input: String): Result<Unit, Unit> {
        return searchHistoryRepository.deleteHistoryItem(input)
    }
}
