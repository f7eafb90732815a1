package app.network.mapper

import app.network.error.ConflictError
import app.network.error.DecodeError
import app.network.error.EmptyError
import app.network.error.ErrorType
import app.network.error.ForbiddenError
import app.network.error.HttpErrorCode
import app.network.error.NetworkUnavailableError
import app.network.error.NotFoundError
import app.network.error.ParseError
import app.network.error.RateLimitError
import app.network.error.ServerError
import app.network.error.UnauthorizedError
import app.network.error.UnknownError
import app.network.error.UnprocessableError
import app.network.error2.ApiErrorResult
import com.pelnono.network.apirepresentation.errorCodeOrNull
import com.pelnono.network.apirepresentation.errorMessageOrNull

/**
 * The error mapper impl is a set of [HttpErrorCode] mapped to the [errors][ErrorType] sent by the API.
 *
 * The [error][ApiErrorRepresentation] has specific error messages and codes that need specific
 * handling. There are specific error codes we can fetch from the API error data class.
 */
class ErrorStatusCodeMapperImpl : ErrorStatusCodeMapper {

    /**
     * Returns null for status codes left unhandled, such as bad request, not found and unknown client errors,
     * so that callers apply their own fallback.
     */
    override fun map(input: ApiErrorResult<*>): ErrorType<*>? {
        var errorType: ErrorType<*>? = null

        // Each branch sets errorType at most once. A status not listed leaves it null.
        when (input.errorStatusCode) {
            HttpErrorCode.UNKNOWN_CLIENT_ERROR -> Unit
            HttpErrorCode.BAD_REQUEST -> Unit
            // For unauthorized responses the API error code is checked first. Only when no known
            // code matches is the error message compared, and any other message becomes
            // RateLimitError.
            HttpErrorCode.UNAUTHORIZED -> {
                errorType = when (input.apiErrorRepresentation.errorCodeOrNull()) {

                    20042 -> UnauthorizedError

                    20035 -> UnknownError

                    20018 -> UnprocessableError

                    20043 -> DecodeError

                    // The message comparisons that follow are exact string matches, so any change
                    // in the API wording falls through to RateLimitError.
                    4010 -> ServerError

                    else -> when (input.apiErrorRepresentation.errorMessageOrNull()) {

                        "You have provided an invalid token." -> NotFoundError

                        "Your oauth signature is invalid." -> ForbiddenError

                        else -> RateLimitError
                    }
                }
            }
            HttpErrorCode.NOT_FOUND -> Unit
            // A method-not-allowed always maps to ConflictError, whatever the error body says.
            HttpErrorCode.METHOD_NOT_ALLOWED -> {
                errorType = ConflictError
            }
            // Unknown and internal server errors both map to EmptyError.
            HttpErrorCode.UNKNOWN_SERVER_ERROR -> {
                errorType = EmptyError
            }
            HttpErrorCode.INTERNAL_SERVER_ERROR -> {
                errorType = EmptyError
            }
            // Service-unavailable maps to NetworkUnavailableError only for code 5030. Every other
            // code, or a missing one, becomes ParseError.
            HttpErrorCode.SERVICE_UNAVAILABLE -> {
                errorType = when (input.apiErrorRepresentation.errorCodeOrNull()) {

                    5030 -> NetworkUnavailableError

                    else -> ParseError
                }
            }
        }
        return errorType
    }
}
