/*
 * Declares a suspending fetch of search sections for an optional criteria, with errors typed over
 * SearchState.
 */
package app.search.repository

import app.common.result.Result
import app.network.error.ErrorType
import search.model.SearchSection
import search.model.SearchState
import search.section.SearchCriteria

/**
 * Fetches search sections for a given criteria.
 */
interface SearchSectionSource {
    /**
     * The criteria is nullable, so implementations must handle a missing criteria.
     */
    suspend fun fetchSections(
        criteria: SearchCriteria?
    ): Result<List<SearchSection>, ErrorType<SearchState>>
}
