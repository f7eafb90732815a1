/*
 * Maps any ApiErrorResult to an ErrorType, whatever its type parameters.
 */
package app.network.mapper

import app.common.result.Mapper
import app.network.error.ErrorType
import app.network.error2.ApiErrorResult

internal interface ErrorMapper : Mapper<ApiErrorResult<*>, ErrorType<*>>
