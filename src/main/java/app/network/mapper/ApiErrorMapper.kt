/*
 * Turns an API error that carries an MSSU validation block into a domain ErrorType. The
 * status-code mapper is asked first; only when it returns null does the code inspect the
 * validation fields and the general error message, falling back to GoneError when neither yields
 * an error.
 */
package app.network.mapper

import app.network.error.ErrorType
import app.network.error.GoneError
import app.network.error.SpecificError
import app.network.error2.ApiErrorResult
import app.user.model.MessageValidationError
import app.user.model.ValidationResult
import com.pelnono.network.apirepresentation.MssuValidationError
import com.pelnono.network.apirepresentation.errorMessageOrNull

internal class ApiErrorMapper(
    private val errorStatusCodeToRemoteDataStoreMapper: ErrorStatusCodeMapper
) : MssuValidationErrorMapper {

    override fun map(input: ApiErrorResult<MssuValidationError>): ErrorType<out ValidationResult> {

        val statusCodeResult = errorStatusCodeToRemoteDataStoreMapper.map(input)

        if (statusCodeResult != null) {
            @Suppress("UNCHECKED_CAST")
            return statusCodeResult as ErrorType<ValidationResult>
        }

        val mssuApiRepresentation = input.apiErrorRepresentation.validation as MssuValidationError?
        val exception = input.apiErrorRepresentation.errorMessageOrNull()

        // Field errors are checked in a fixed order (acceptRegulation, currentScreen, email,
        // username, password, facebookToken, googleToken), and the first non-null one wins; for
        // example, with both email and password set, the email message is reported. Only if all of
        // them are null does the general error message become a MessageValidationError.
        val error = mssuApiRepresentation?.acceptRegulation?.let {
            SpecificError(app.user.model.ValidationError(it.message))
        } ?: mssuApiRepresentation?.currentScreen?.let {
            SpecificError(app.user.model.ValidationError(it.message))
        } ?: mssuApiRepresentation?.email?.let {
            SpecificError(app.user.model.ValidationError(it.message))
        } ?: mssuApiRepresentation?.username?.let {
            SpecificError(app.user.model.ValidationError(it.message))
        } ?: mssuApiRepresentation?.password?.let {
            SpecificError(app.user.model.ValidationError(it.message))
        } ?: mssuApiRepresentation?.facebookToken?.let {
            SpecificError(app.user.model.ValidationError(it.message))
        } ?: mssuApiRepresentation?.googleToken?.let {
            SpecificError(app.user.model.ValidationError(it.message))
        } ?: exception
            ?.let { SpecificError(MessageValidationError(it)) }

        error?.let {
            return it
        }

        return GoneError
    }
}
