/*
 * Sorts an HTTP error status into a client or server category, with an unknown catch-all on each
 * side for codes it does not name.
 */
package app.network.error

enum class HttpErrorCode {
    UNKNOWN_CLIENT_ERROR,
    BAD_REQUEST,
    UNAUTHORIZED,
    NOT_FOUND,
    METHOD_NOT_ALLOWED,
    UNKNOWN_SERVER_ERROR,
    INTERNAL_SERVER_ERROR,
    SERVICE_UNAVAILABLE;

    companion object {
        /**
         * Only 400 to 599 are accepted: 418 gives UNKNOWN_CLIENT_ERROR, 502 gives
         * UNKNOWN_SERVER_ERROR, and 302 throws IllegalArgumentException.
         */
        fun fromStatusCode(statusCode: Int): HttpErrorCode = when (statusCode) {
            in 400..499 -> when (statusCode) {
                400 -> BAD_REQUEST
                401 -> UNAUTHORIZED
                404 -> NOT_FOUND
                405 -> METHOD_NOT_ALLOWED
                else -> UNKNOWN_CLIENT_ERROR
            }
            in 500..599 -> when (statusCode) {
                500 -> INTERNAL_SERVER_ERROR
                503 -> SERVICE_UNAVAILABLE
                else -> UNKNOWN_SERVER_ERROR
            }
            else -> throw IllegalArgumentException("`statusCode` is not a valid HTTP error status code!")
        }
    }
}
