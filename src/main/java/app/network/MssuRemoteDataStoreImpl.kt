/*
 * Sends the sign-up-or-login form and reduces the reply to a Result of MssuData or an error type.
 * The validator checks a 2xx body before the mapper runs. For a non-2xx reply, Moshi decodes the
 * error body into a validation-error representation, which is mapped together with the HTTP
 * status. The Firebase instance id and batch id come from the constructor and go with every
 * request; all other fields come from the input.
 */
package app.network

import app.badge.logError
import app.common.result.Failure
import app.common.result.Result
import app.common.result.Success
import app.auth.flow.model.MssuInputRepresentation
import app.network.error.ConflictError
import app.network.error.ErrorType
import app.network.error.GoneError
import app.network.error.HttpErrorCode
import app.network.error.ValidationError
import app.teldelor.data.MssuRemoteDataStore
import app.user.model.MssuData
import app.user.model.ValidationResult
import app.network.error2.ApiErrorResult
import app.network.mapper.MssuApiRepresentationMapper
import app.network.mapper.MssuValidationErrorMapper
import app.search.validation.MssuApiRepresentationValidator
import com.pelnono.network.apirepresentation.ApiErrorRepresentation
import com.pelnono.network.apirepresentation.MssuValidationError
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okio.Okio
import app.badge.MessageTarget
import java.io.IOException

/**
 * Class sending the authentication info to the web service and handling the response.
 */
class MssuRemoteDataStoreImpl(
    private val retrofitService: MssuApi,
    private val firebaseInstanceId: String?,
    private val mssuApiResponseRepresentationValidator: MssuApiRepresentationValidator,
    private val mssuApiRepresentationMapper: MssuApiRepresentationMapper,
    private val mssuApiErrorMapper: MssuValidationErrorMapper,
    private val moshi: Moshi,
    private val batchId: String?
) : MssuRemoteDataStore {

    /**
     * Every path returns a Result, because exceptions are caught and logged here instead of
     * reaching the caller.
     */
    override suspend fun fetchScreen(input: MssuInputRepresentation): Result<MssuData, ErrorType<out ValidationResult>> =
        withContext(Dispatchers.Default) {
            try {
                val retroFitResponse = retrofitService.signUpOrLogin(
                    input.currentScreen,
                    input.email,
                    input.username,
                    input.password,
                    input.appleAuthenticationCode,
                    input.facebookToken,
                    input.googleToken,
                    input.acceptRulesAndRegulations,
                    firebaseInstanceId,
                    input.jsonEncodedOcularContext,
                    batchId
                )

                val apiSuccessRepresentation = retroFitResponse.body()
                if (apiSuccessRepresentation != null) {

                    // A body that decodes but fails validation becomes ConflictError and is never
                    // mapped.
                    return@withContext if (mssuApiResponseRepresentationValidator.validate(apiSuccessRepresentation.data)) {
                        Success(mssuApiRepresentationMapper.map(apiSuccessRepresentation.data))
                    } else {
                        Failure(ConflictError)
                    }
                } else {
                    // Builds the generic type ApiErrorRepresentation<MssuValidationError> so Moshi
                    // knows the type argument, which Kotlin erases at runtime.
                    val parameterizedType = Types
                        .newParameterizedType(
                            ApiErrorRepresentation::class.java,
                            MssuValidationError::class.java
                        )
                    val adapter =
                        moshi.adapter<ApiErrorRepresentation<MssuValidationError>>(parameterizedType)
                    val errorBody = retroFitResponse.errorBody()
                    if (errorBody != null) {
                        // Any exception from fromJson is handled by the catches below: IOException
                        // subclasses become ValidationError and all others become GoneError.
                        val apiErrorRepresentation = adapter.fromJson(
                            Okio.buffer(Okio.source(errorBody.byteStream()))
                        )
                        // fromJson returns null when the error body is the JSON literal null.
                        if (apiErrorRepresentation == null)
                            Failure(ConflictError)
                        else {
                            // The mapper receives the raw status code, converted by
                            // HttpErrorCode.fromStatusCode, together with the decoded errors.
                            Failure(
                                mssuApiErrorMapper.map(
                                    ApiErrorResult(
                                        errorStatusCode = HttpErrorCode.fromStatusCode(
                                            retroFitResponse.raw().code()
                                        ),
                                        apiErrorRepresentation = apiErrorRepresentation
                                    )
                                )
                            )
                        }
                    } else {
                        // The general catch below handles this exception, so a reply with neither
                        // a body nor an error body ends as GoneError.
                        throw NullPointerException()
                    }
                }
            } catch (exception: IOException) {
                // I/O failures during the request or while reading the error body become
                // ValidationError; every other exception becomes GoneError.
                MessageTarget.logError("MssuRemoteDataStoreImpl", exception)
                Failure(ValidationError)
            } catch (exception: Exception) {
                MessageTarget.logError("MssuRemoteDataStoreImpl", exception)
                Failure(GoneError)
            }
        }
}
