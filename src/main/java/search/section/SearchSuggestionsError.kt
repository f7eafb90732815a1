/*
 * Failure reasons for suggestions. Only ErrorMessage carries data, and as a plain class it
 * compares by identity.
 */
package search.section

sealed class SearchSuggestionsError {
    object NotFound : SearchSuggestionsError()
    class ErrorMessage(val message: String) : SearchSuggestionsError()
    object NetworkError: SearchSuggestionsError()
    object ServerError: SearchSuggestionsError()
    object Empty: SearchSuggestionsError()
    object Database: SearchSuggestionsError()
}
