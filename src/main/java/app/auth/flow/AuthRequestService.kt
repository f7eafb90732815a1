/*
 * Declares the suspending calls of a stepped sign-up or sign-in flow and the AuthEvent hierarchy
 * the UI emits. Each call returns a Result typed over the next SignupScreen and an AuthEvent.
 * AuthEventMapperImpl turns every AuthEvent into a BaseScreen.
 */
package app.auth.flow

import app.auth.flow.model.MssuInputRepresentation
import app.auth.flow.model.SignupScreen
import app.common.result.Result

interface AuthRequestService {
    // Registration or sign in methods
    suspend fun requestStep(step: Int, input: MssuInputRepresentation): Result<SignupScreen, AuthEvent>
    suspend fun confirmStep(step: Int, input: MssuInputRepresentation): Result<SignupScreen, AuthEvent>
    suspend fun toggleConsent(consent: Boolean): Result<SignupScreen, AuthEvent>

    // UI-interaction
    sealed class AuthEvent {
        //general
        object SubmitEvent : AuthEvent()
        object CancelEvent : AuthEvent()
        object BackEvent : AuthEvent()
        object ResendEvent : AuthEvent()
        class ErrorEvent(val message: String) : AuthEvent()

        //general validation
        class ValidationFailedEvent(val validationError: String) : AuthEvent()

        // The text-change events take no constructor argument: text is lateinit and is set
        // afterwards. Reading it before it is assigned throws
        // UninitializedPropertyAccessException.
        class EmailChangedEvent : AuthEvent() {
            lateinit var text: String
        }

        class PasswordChangedEvent : AuthEvent() {
            lateinit var text: String
        }

        class UsernameChangedEvent : AuthEvent() {
            lateinit var text: String
        }

        class PhoneChangedEvent : AuthEvent() {
            lateinit var text: String
        }

        class CodeChangedEvent : AuthEvent() {
            lateinit var text: String
        }

        class NameChangedEvent : AuthEvent() {
            lateinit var text: String
        }
    }
}
