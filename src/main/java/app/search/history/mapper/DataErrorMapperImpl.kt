/*
 * Translates data-layer search errors into SearchSuggestionsError values. GoneError yields Empty
 * and ConflictError yields ServerError. A SpecificError wrapping a SearchState.Failure yields
 * ErrorMessage carrying that failure's message, and every other case collapses to NetworkError.
 */
package app.search.history.mapper

import app.network.error.ConflictError
import app.network.error.DecodeError
import app.network.error.EmptyError
import app.network.error.ErrorType
import app.network.error.ForbiddenError
import app.network.error.GoneError
import app.network.error.NetworkUnavailableError
import app.network.error.NotFoundError
import app.network.error.ParseError
import app.network.error.RateLimitError
import app.network.error.ServerError
import app.network.error.SpecificError
import app.network.error.UnauthorizedError
import app.network.error.UnknownError
import app.network.error.UnprocessableError
import app.network.error.ValidationError
import search.model.SearchState
import search.section.SearchSuggestionsError

internal class DataErrorMapperImpl : DataErrorMapper {
    override fun map(
        input: ErrorType<SearchState>
    ): SearchSuggestionsError {
        // The when has no else branch, so it compiles only while it covers every ErrorType case; a
        // new case must be mapped here explicitly.
        return when (input) {
            GoneError -> SearchSuggestionsError.Empty
            ConflictError -> SearchSuggestionsError.ServerError
            UnknownError -> SearchSuggestionsError.NetworkError
            EmptyError -> SearchSuggestionsError.NetworkError
            ValidationError -> SearchSuggestionsError.NetworkError
            UnprocessableError -> SearchSuggestionsError.NetworkError
            RateLimitError -> SearchSuggestionsError.NetworkError
            DecodeError -> SearchSuggestionsError.NetworkError
            UnauthorizedError -> SearchSuggestionsError.NetworkError
            NetworkUnavailableError -> SearchSuggestionsError.NetworkError
            ParseError -> SearchSuggestionsError.NetworkError
            ForbiddenError -> SearchSuggestionsError.NetworkError
            // The network ServerError maps to NetworkError; only ConflictError produces the
            // suggestion ServerError.
            ServerError -> SearchSuggestionsError.NetworkError
            is SpecificError -> when(val error = input.error) {
                is SearchState.Failure -> SearchSuggestionsError.ErrorMessage(error.message)
            }
            // NotFoundError also yields NetworkError, not SearchSuggestionsError.NotFound.
            NotFoundError -> SearchSuggestionsError.NetworkError
        }
    }
}
