package app.network.mapper

import app.common.result.Mapper
import app.network.error.ErrorType
import app.network.error2.ApiErrorResult

/**
 * This interface is used to map an [ApiErrorResult] to an [ErrorType].
 */
interface ErrorStatusCodeMapper : Mapper<ApiErrorResult<*>, ErrorType<*>?>
