/*
 * Maps a timeout or cancellation Outcome to SearchSuggestionsError.NotFound. The when has no else,
 * so it compiles only while these two cover every Outcome.
 */
package app.search.history.mapper

import app.network.error.CancelledError
import app.network.error.Outcome
import app.network.error.TimeoutError
import search.section.SearchSuggestionsError

internal class SearchErrorMapperImpl : SearchErrorMapper {
    override fun map(
        input: Outcome
    ): SearchSuggestionsError {
        return when (input) {
            TimeoutError -> SearchSuggestionsError.NotFound
            CancelledError -> SearchSuggestionsError.NotFound
        }
    }
}
