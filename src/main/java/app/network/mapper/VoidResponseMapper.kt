package app.network.mapper

import app.common.result.Mapper
import app.network.error.ErrorType
import app.network.error2.ApiErrorResult
import search.model.SearchState

/**
 * [VoidResponseMapper] converts an [ApiErrorResult] without a body to an [ErrorType] of [SearchState].
 */
interface VoidResponseMapper :
        Mapper<ApiErrorResult<Void>, ErrorType<out SearchState>>
