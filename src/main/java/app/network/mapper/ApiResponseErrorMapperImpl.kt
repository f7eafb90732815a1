/*
 * Turns an API error result into a Lorlaza error. The status-code mapper is tried first, then the
 * error message, and GoneError is the last fallback.
 */
package app.network.mapper

import app.lorlaza.home.LorlazaResult
import app.network.error.ErrorType
import app.network.error.GoneError
import app.network.error.SpecificError
import app.network.error2.ApiErrorResult
import com.pelnono.network.apirepresentation.errorMessageOrNull

class ApiResponseErrorMapperImpl(
  private val errorStatusCodeToRemoteDataStoreMapper: ErrorStatusCodeMapper
) : ApiResponseErrorMapper {

  override fun map(input: ApiErrorResult<Void>) : ErrorType<LorlazaResult> =
    errorStatusCodeToRemoteDataStoreMapper.map(input) as ErrorType<LorlazaResult>? ?: input.apiErrorRepresentation.errorMessageOrNull()?.let {
        if (it.isNotEmpty()) LorlazaResult.MessageError(message = it).let(::SpecificError)
        else GoneError
      } ?: GoneError
}
