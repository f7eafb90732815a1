/*
 * Turns an error type into the loading event shown to the user. The when is an expression with no
 * else branch, so every ErrorType case must be listed here for this to compile.
 */
package app.lorlaza.mapping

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
import app.lorlaza.home.LorlazaResult
import app.messages.model.LoadingEvent

internal class ErrorActionMapperImpl : ErrorActionMapper {

    override fun map(input: ErrorType<LorlazaResult>): LoadingEvent {
        return when (input) {
            // These twelve types all end loading as Loaded, carrying no message, so the user sees
            // no error text for any of them.
            UnknownError,
            UnprocessableError,
            DecodeError,
            ServerError,
            EmptyError,
            ParseError,
            NetworkUnavailableError,
            NotFoundError,
            RateLimitError,
            UnauthorizedError,
            ForbiddenError,
            ConflictError -> LoadingEvent.Loaded
            // A validation error keeps the state at Loading, and a gone error maps to Refreshing.
            ValidationError -> LoadingEvent.Loading
            GoneError -> LoadingEvent.Refreshing
            is SpecificError -> handleSpecificError(input)
        }
    }

    private fun handleSpecificError(type: SpecificError<LorlazaResult>): LoadingEvent {
        // MessageError is the only LorlazaResult case handled, and its message becomes the text of
        // the Error event. This is the only path that yields LoadingEvent.Error.
        return when (val error = type.error) {
            is LorlazaResult.MessageError -> LoadingEvent.Error(error.message)
        }
    }
}
