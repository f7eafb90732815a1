/*
 * Binds UseCaseInvoker to nullable criteria, section lists and SearchSuggestionsError.
 */
package search.section

import app.usecase.UseCaseInvoker

interface SearchSuggestionsUseCase : UseCaseInvoker<SearchCriteria?, List<SearchSuggestionSection>, SearchSuggestionsError> {

}
