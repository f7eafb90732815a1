/*
 * Declares storage for search sections, with a suspending insert and a flow that reads sections
 * for an optional criteria.
 */
package app.search.repository

import app.common.result.Result
import app.network.error.Outcome
import kotlinx.coroutines.flow.Flow
import search.model.SearchSection
import search.section.SearchCriteria

/**
 * Persists and reads search sections for a given [SearchCriteria].
 */
internal interface SearchSectionStore {
    suspend fun insertSections(
        criteria: SearchCriteria?,
        sections: List<SearchSection>
    ): Result<Int, Unit>

    /**
     * Returns a Flow, so each emission is a separate Result carrying either sections or an
     * Outcome.
     */
    suspend fun observeSections(
        criteria: SearchCriteria?
    ): Flow<Result<List<SearchSection>, Outcome>>
}
