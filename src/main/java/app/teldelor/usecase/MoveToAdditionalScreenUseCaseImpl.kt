/*
 * Confirms the current auth step with the service and turns the reply into the next signup state.
 * doInvoke runs on the Default dispatcher. It packs the user's input and the ocular context JSON
 * into an MssuInputRepresentation and passes it to confirmStep at the current depth. A returned
 * screen becomes a SignupInputState one step deeper that carries the same input object, which is
 * adjusted first if the reply is the forgot-password screen. A service failure goes through
 * AuthEventMapper.
 */
package app.teldelor.usecase

import app.auth.flow.AuthRequestService
import app.auth.flow.mapping.AuthEventMapper
import app.auth.flow.model.BaseScreen
import app.auth.flow.model.CancelEffect
import app.auth.flow.model.LoginForgotPasswordScreen
import app.auth.flow.model.MoveToAdditionalScreenParams
import app.auth.flow.model.MssuInputRepresentation
import app.auth.flow.model.SignupIdle
import app.auth.flow.model.SignupInputState
import app.auth.flow.model.SignupState
import app.common.result.Failure
import app.common.result.Result
import app.common.result.Success
import app.usecase.OneAtATimeUseCase
import app.usecase.Semaphore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MoveToAdditionalScreenUseCaseImpl constructor(
    useCaseSemaphore: Semaphore,
    private val mssuRepository: AuthRequestService,
    private val mssuRepositoryErrorToMssuErrorMapper: AuthEventMapper
) : OneAtATimeUseCase<MoveToAdditionalScreenParams, SignupState, BaseScreen>(
    useCaseSemaphore
), MoveToAdditionalScreenUseCase {

    /**
     * Supplies SignupIdle to the OneAtATimeUseCase base; it makes no service call.
     */
    public override fun busyResult(): SignupState =
        SignupIdle
    override suspend fun doInvoke(
        params: MoveToAdditionalScreenParams
    ): Result<SignupState, BaseScreen> =
        withContext(Dispatchers.Default) {
            val signupInput = params.userInput
            val mssuInput = MssuInputRepresentation(
                currentScreen = signupInput.currentScreen,
                email = signupInput.email,
                username = signupInput.username,
                password = signupInput.password,
                acceptRulesAndRegulations = signupInput.acceptRulesAndRegulations,
                jsonEncodedOcularContext = params.ocularContext.json,
                facebookToken = signupInput.facebookToken,
                googleToken = signupInput.googleToken,
            )
            when (
                val outcome =
                    mssuRepository.confirmStep(
                        step = params.currentDepth,
                        input = mssuInput
                    )
            ) {
                is Success -> {
                    // An exception thrown while the input is adjusted or the state is built
                    // becomes a CancelEffect failure and does not propagate.
                    try {
                        val screen = outcome.value
                        // On the forgot-password screen the password is dropped, and an email
                        // value with no '@' (for example "jdoe") moves into emailBackup so the
                        // field starts empty; MoveToPreviousScreenUseCaseImpl restores it when the
                        // user leaves that screen.
                        if (screen is LoginForgotPasswordScreen) {
                            signupInput.password = null
                            // The !! is needed because email is a mutable property that cannot be
                            // smart-cast; a null email skips the move.
                            if (signupInput.email != null && !signupInput.email!!.contains('@')) {
                                signupInput.emailBackup = signupInput.email
                                signupInput.email = null
                            }
                        }
                        // stepIndex is one past the confirmed depth, so confirming depth 2 yields
                        // step 3; userInput is the object that was mutated above.
                        Success(
                            SignupInputState(
                                stepIndex = params.currentDepth + 1,
                                data = screen,
                                userInput = signupInput
                            )
                        )
                    } catch (e: Exception) {
                        Failure(value = CancelEffect)
                    }
                }
                is Failure ->
                    Failure(
                        value =
                            mssuRepositoryErrorToMssuErrorMapper.map(
                                input = outcome.value
                            )
                    )
            }
        }
}
