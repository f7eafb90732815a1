/*
 * Loads suggestion sections for optional criteria as a flow of loadable, fallible results.
 */
package search.section

import app.common.result.Loadable
import app.common.result.Result
import kotlinx.coroutines.flow.Flow

interface SearchSectionProvider {
    suspend fun load(criteria: SearchCriteria?): Flow<Loadable<Result<List<SearchSuggestionSection.SuggestionSection>, SearchSuggestionsError>>>
}
