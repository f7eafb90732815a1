package search.section

import app.usecase.UseCaseContract

/**
 * Maps SearchCriteria to suggestion sections or a SearchSuggestionsError.
 */
interface SearchSuggestionsUseCase : UseCaseContract<SearchCriteria, List<SearchSuggestionSection>, SearchSuggestionsError> {

}
