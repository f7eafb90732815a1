/*
 * Declares the mapper type from an ApiErrorResult with an MssuValidationError body to an ErrorType
 * whose value is a ValidationResult.
 */
package app.network.mapper

import app.common.result.Mapper
import app.network.error.ErrorType
import app.network.error2.ApiErrorResult
import app.user.model.ValidationResult
import com.pelnono.network.apirepresentation.MssuValidationError

interface MssuValidationErrorMapper :
        Mapper<ApiErrorResult<MssuValidationError>,
                ErrorType<out ValidationResult>>
