package app.network.error2

import app.network.error.HttpErrorCode
import com.pelnono.network.apirepresentation.ApiErrorRepresentation

/**
 * Helper class to help a mapper know which HTTP error code was used for error.
 */
class ApiErrorResult<T>(
    val errorStatusCode: HttpErrorCode,
    apiErrorRepresentation: ApiErrorRepresentation<out T>
) {
    /**
     * The cast only widens the out-projected type to T, so no check happens at runtime and a wrong
     * T surfaces later at use.
     */
    @Suppress("UNCHECKED_CAST")
    val apiErrorRepresentation: ApiErrorRepresentation<T> =
        apiErrorRepresentation as ApiErrorRepresentation<T>
}
