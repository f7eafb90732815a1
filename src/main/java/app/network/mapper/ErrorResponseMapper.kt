/*
 * Turns a body-less API error result into a non-null ErrorType for search.
 */
package app.network.mapper

import app.network.error.ErrorType
import app.network.error.GoneError
import app.network.error.SpecificError
import app.network.error2.ApiErrorResult
import com.pelnono.network.apirepresentation.errorMessageOrNull
import search.model.SearchState

class ErrorResponseMapper(
    private val errorStatusCodeToRemoteDataStoreMapper: ErrorStatusCodeMapper
) : VoidResponseMapper {

    override fun map(
        input: ApiErrorResult<Void>
    ): ErrorType<out SearchState> {
        val errorType = errorStatusCodeToRemoteDataStoreMapper.map(input) as ErrorType<SearchState>?
        val errorMessage = input.apiErrorRepresentation.errorMessageOrNull()
        // The status-code mapper's answer wins, then a present error message, then GoneError. With
        // ErrorStatusCodeMapperImpl, a bad request with message "Try again" gives
        // SpecificError(Failure("Try again")).
        return errorType
            ?: errorMessage?.let { message ->
                SpecificError(
                    SearchState.Failure(
                        message = message
                    )
                )
            }
            ?: GoneError
    }
}
