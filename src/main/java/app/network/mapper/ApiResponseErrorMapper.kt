/*
 * Declares the mapping from an API error result with no body to a Lorlaza error type.
 */
package app.network.mapper

import app.common.result.Mapper
import app.lorlaza.home.LorlazaResult
import app.network.error.ErrorType
import app.network.error2.ApiErrorResult

interface ApiResponseErrorMapper :
  Mapper<ApiErrorResult<Void>, ErrorType<LorlazaResult>>
