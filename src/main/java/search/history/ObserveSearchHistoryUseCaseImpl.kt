/*
 * Streams search history as section items by returning the repository's flow directly, requesting
 * descending order.
 */
package search.history

import app.analytics2.SortOrder
import app.common.result.Loadable
import app.common.result.Result
import kotlinx.coroutines.flow.Flow
import search.section.SearchSectionItem

class ObserveSearchHistoryUseCaseImpl(
    private val searchHistoryRepository: SearchHistoryRepository
) : ObserveSearchHistoryUseCase {
    override suspend fun invoke(input: Unit): Flow<Loadable<Result<List<SearchSectionItem>, SearchHistoryError>>> {
        // Passes a null limit, unlike the get and query use cases, which pass 50.
        return searchHistoryRepository.observeHistory(SortOrder.DESCENDING, null)
    }
}
