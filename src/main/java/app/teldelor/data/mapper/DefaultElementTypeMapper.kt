/*
 * Turns a failed remote call, given as an ErrorType that carries a ValidationResult, into the
 * AuthEvent the auth flow reacts to. Each fixed network error kind maps directly to a cancel,
 * back, submit or resend event. A SpecificError is unwrapped instead, and its validation payload
 * decides the event. The class holds no state, so one instance can serve any number of calls.
 */
package app.teldelor.data.mapper

import app.auth.flow.AuthRequestService.AuthEvent
import app.auth.flow.AuthRequestService.AuthEvent.BackEvent
import app.auth.flow.AuthRequestService.AuthEvent.CancelEvent
import app.auth.flow.AuthRequestService.AuthEvent.ErrorEvent
import app.auth.flow.AuthRequestService.AuthEvent.ResendEvent
import app.auth.flow.AuthRequestService.AuthEvent.SubmitEvent
import app.auth.flow.AuthRequestService.AuthEvent.ValidationFailedEvent
import app.network.error.ConflictError
import app.network.error.DecodeError
import app.network.error.EmptyError
import app.network.error.ErrorType
import app.network.error.ForbiddenError
import app.network.error.GoneError
import app.network.error.NetworkUnavailableError
import app.network.error.NotFoundError
import app.network.error.ParseError
import app.network.error.RateLimitError
import app.network.error.ServerError
import app.network.error.SpecificError
import app.network.error.UnauthorizedError
import app.network.error.UnknownError
import app.network.error.UnprocessableError
import app.network.error.ValidationError
import app.user.model.AcceptedValidation
import app.user.model.MessageValidationError
import app.user.model.PassedValidation
import app.user.model.PendingValidation
import app.user.model.RejectedValidation
import app.user.model.SkippedValidation
import app.user.model.UserProfile
import app.user.model.ValidationResult

class DefaultElementTypeMapper() : RemoteDataStoreErrorMapper {

    /**
     * Most transport, decoding, server and lookup failures cancel, and so does ConflictError.
     * RateLimitError, UnauthorizedError and ForbiddenError go back. The network ValidationError
     * submits, and GoneError asks for a resend.
     */
    override fun map(input: ErrorType<ValidationResult>): AuthEvent = when (input) {
        UnknownError -> CancelEvent
        UnprocessableError -> CancelEvent
        DecodeError -> CancelEvent
        ServerError -> CancelEvent
        EmptyError -> CancelEvent
        ParseError -> CancelEvent
        NetworkUnavailableError -> CancelEvent
        NotFoundError -> CancelEvent
        RateLimitError -> BackEvent
        UnauthorizedError -> BackEvent
        ForbiddenError -> BackEvent
        // This is the network error from app.network.error. The user-model class with the same
        // simple name is written fully qualified further down so the two do not clash.
        ValidationError -> SubmitEvent
        ConflictError -> CancelEvent
        GoneError -> ResendEvent
        is SpecificError -> {
            // Binding the payload to model lets each branch smart-cast it, so the validation text
            // or message is read without an explicit cast. Only the user-model ValidationError and
            // MessageValidationError payloads produce events: ValidationFailedEvent with the
            // validation string and ErrorEvent with the message.
            when (val model = input.error) {
                // Results without an event mapping fail here
                is AcceptedValidation -> {
                    when (model) {
                        else ->
                            throw NullPointerException()
                    }
                }
                is RejectedValidation -> {
                    when (model) {
                        else ->
                            throw NullPointerException()
                    }
                }
                is UserProfile -> {
                    when (model) {
                        else ->
                            throw NullPointerException()
                    }
                }
                is PassedValidation -> {
                    when (model) {
                        else ->
                            throw NullPointerException()
                    }
                }
                is PendingValidation -> {
                    when (model) {
                        else ->
                            throw NullPointerException()
                    }
                }
                is SkippedValidation -> {
                    when (model) {
                        else ->
                            throw NullPointerException()
                    }
                }
                is app.user.model.ValidationError -> ValidationFailedEvent(model.validation)
                is MessageValidationError -> ErrorEvent(model.message)
            }
        }
    }
}
