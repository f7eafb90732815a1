/*
 * Translates each UI AuthEvent into a BaseScreen. Signal events without data become singleton
 * effects. Text-change and validation-failure events become a ValidationEffect that carries their
 * string. An ErrorEvent becomes a ShowErrorEffect with its message.
 */
package app.auth.flow.mapping

import app.auth.flow.AuthRequestService
import app.auth.flow.model.BaseScreen
import app.auth.flow.model.CancelEffect
import app.auth.flow.model.ProceedEffect
import app.auth.flow.model.RetryEffect
import app.auth.flow.model.ShowErrorEffect
import app.auth.flow.model.SignupCancelled
import app.auth.flow.model.ValidationEffect

class AuthEventMapperImpl : AuthEventMapper {

    /**
     * The six text-change branches read the lateinit text, so map throws for a new
     * EmailChangedEvent() whose text was never set. ValidationFailedEvent passes validationError
     * instead.
     */
    override fun map(input: AuthRequestService.AuthEvent): BaseScreen {
        // This is an exhaustive when over the sealed AuthEvent with no else branch, so a new
        // AuthEvent subclass will not compile until it gets a branch here.
        return when (input) {
            is AuthRequestService.AuthEvent.SubmitEvent -> SignupCancelled
            is AuthRequestService.AuthEvent.CancelEvent -> ProceedEffect
            is AuthRequestService.AuthEvent.BackEvent -> CancelEffect
            is AuthRequestService.AuthEvent.ResendEvent -> RetryEffect
            is AuthRequestService.AuthEvent.EmailChangedEvent -> ValidationEffect(validation = input.text)
            is AuthRequestService.AuthEvent.PasswordChangedEvent -> ValidationEffect(validation = input.text)
            is AuthRequestService.AuthEvent.UsernameChangedEvent -> ValidationEffect(validation = input.text)
            is AuthRequestService.AuthEvent.PhoneChangedEvent -> ValidationEffect(validation = input.text)
            is AuthRequestService.AuthEvent.CodeChangedEvent -> ValidationEffect(validation = input.text)
            is AuthRequestService.AuthEvent.NameChangedEvent -> ValidationEffect(validation = input.text)
            is AuthRequestService.AuthEvent.ValidationFailedEvent -> ValidationEffect(validation = input.validationError)
            is AuthRequestService.AuthEvent.ErrorEvent -> ShowErrorEffect(input.message)
        }
    }
}
