/*
 * Moves the auth flow back one screen, or two from the reset-password confirmation, and clears the
 * input that the screen being left had collected. doInvoke sorts the current screen into three
 * groups. Welcome, empty and confirmation screens give a ToggleScreen without a service call.
 * Prompt screens go back one depth. The reset-password confirmation goes back two.
 * getPreviousScreen requests the earlier step and, only on success, mutates the shared
 * ScreenUserInput before it wraps the reply in a SignupInputState.
 */
package app.teldelor.usecase

import app.auth.flow.AuthRequestService
import app.auth.flow.mapping.AuthEventMapper
import app.auth.flow.model.BaseScreen
import app.auth.flow.model.EmptyScreen
import app.auth.flow.model.LoginConfirmationScreen
import app.auth.flow.model.LoginEmailUsernamePromptScreen
import app.auth.flow.model.LoginForgotPasswordScreen
import app.auth.flow.model.LoginPasswordPromptScreen
import app.auth.flow.model.LoginResetPasswordConfirmationScreen
import app.auth.flow.model.MoveToPreviousScreenParams
import app.auth.flow.model.MssuInputRepresentation
import app.auth.flow.model.SignupConfirmationScreen
import app.auth.flow.model.SignupEmailAlreadyExistsScreen
import app.auth.flow.model.SignupEmailPromptScreen
import app.auth.flow.model.SignupIdle
import app.auth.flow.model.ScreenUserInput
import app.auth.flow.model.SignupInputState
import app.auth.flow.model.SignupPasswordPromptScreen
import app.auth.flow.model.SignupRegulationAcceptanceScreen
import app.auth.flow.model.SignupScreen
import app.auth.flow.model.SignupState
import app.auth.flow.model.SignupUsernamePromptScreen
import app.auth.flow.model.SocialSignupUsernamePromptScreen
import app.auth.flow.model.ToggleScreen
import app.auth.flow.model.WelcomeScreen
import app.common.result.Failure
import app.common.result.Result
import app.common.result.Success
import app.usecase.OneAtATimeUseCase
import app.usecase.Semaphore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MoveToPreviousScreenUseCaseImpl constructor(
    useCaseSemaphore: Semaphore,
    private val mssuRepository: AuthRequestService,
    private val mssuRepositoryErrorToMssuErrorMapper: AuthEventMapper
) : OneAtATimeUseCase<MoveToPreviousScreenParams, SignupState, BaseScreen>(
    useCaseSemaphore
),
    MoveToPreviousScreenUseCase {

    /**
     * currentDepth is the depth to request, already decremented by the caller, and it also becomes
     * the new stepIndex.
     */
    suspend fun getPreviousScreen(
        currentDepth: Int,
        params: MoveToPreviousScreenParams
    ): Result<SignupState, BaseScreen> {
        // Only the ocular context is set here; every other field keeps its constructor default, so
        // no user input is sent when going back.
        val mssuInput =
            MssuInputRepresentation(
                jsonEncodedOcularContext =
                    params.ocularContext.json
            )

        return when (
            val outcome =
                mssuRepository.requestStep(
                    step = currentDepth,
                    input = mssuInput
                )
        ) {
            is Success -> {
                val userInput: ScreenUserInput = params.userInput
                // The branch is chosen by the screen being left, not by the returned screen.
                // Leaving SignupPasswordPromptScreen, for example, nulls the password. On failure
                // no field is touched.
                when (val currentScreen: SignupScreen = params.screenData) {
                    is SignupEmailPromptScreen -> {
                        userInput.email = null
                    }
                    is SignupEmailAlreadyExistsScreen -> {
                        userInput.password = null
                    }
                    is SignupUsernamePromptScreen -> {
                        userInput.username = null
                    }
                    is SignupPasswordPromptScreen -> {
                        userInput.password = null
                    }
                    is SignupRegulationAcceptanceScreen -> {
                        // Unchecks the acceptance box rather than nulling it.
                        userInput.acceptRulesAndRegulations = false
                    }
                    is LoginEmailUsernamePromptScreen -> {
                        userInput.email = null
                    }
                    is LoginPasswordPromptScreen -> {
                        userInput.password = null
                    }
                    is SocialSignupUsernamePromptScreen -> {
                        // Going back from the social username prompt also drops both social
                        // tokens, so the provider sign-in is no longer carried forward.
                        userInput.username = null
                        userInput.facebookToken = null
                        userInput.googleToken = null
                    }
                    is LoginForgotPasswordScreen -> {
                        // This undoes the move into emailBackup made by
                        // MoveToAdditionalScreenUseCaseImpl. It acts only when emailBackup is
                        // non-null and non-empty, so a null or empty backup leaves email as it is.
                        if (userInput.emailBackup?.isEmpty() == false) {
                            userInput.email = userInput.emailBackup
                            userInput.emailBackup = null
                        }
                    }
                    else -> Unit
                }
                val updatedState =
                    SignupInputState(
                        stepIndex = currentDepth,
                        data = outcome.value,
                        userInput = userInput
                    )
                Success(updatedState)
            }
            is Failure -> Failure(
                value =
                    mssuRepositoryErrorToMssuErrorMapper.map(
                        input =
                            outcome.value
                    )
            )
        }
    }

    public override fun busyResult(): SignupState =
        SignupIdle
    override suspend fun doInvoke(params: MoveToPreviousScreenParams):
        Result<SignupState, BaseScreen> {
        return withContext(Dispatchers.Default) {
            // This when is the lambda's result with no else, so it must cover every SignupScreen
            // subtype, and a new screen type needs a branch here.
            when (params.screenData) {
                is WelcomeScreen, is EmptyScreen -> {
                    // Welcome and empty screens have nothing before them; enabled = false toggles the
                    // flow back.
                    Success(ToggleScreen(enabled = false))
                }
                is LoginConfirmationScreen, is SignupConfirmationScreen -> {
                    // Confirmation screens toggle with enabled = true, the same value
                    // MoveToNextScreenUseCaseImpl returns for them.
                    Success(ToggleScreen(enabled = true))
                }
                is SignupEmailPromptScreen,
                is SignupEmailAlreadyExistsScreen,
                is SignupUsernamePromptScreen,
                is SignupPasswordPromptScreen,
                is SignupRegulationAcceptanceScreen,
                is LoginEmailUsernamePromptScreen,
                is LoginPasswordPromptScreen,
                is SocialSignupUsernamePromptScreen,
                is LoginForgotPasswordScreen -> {
                    // One step back: at depth 4 this requests step 3.
                    val depth = params.currentDepth
                    getPreviousScreen(
                        currentDepth = depth - 1,
                        params = params
                    )
                }
                is LoginResetPasswordConfirmationScreen -> {
                    // Two steps back, mirroring the forward jump: at depth 5 this requests step 3.
                    getPreviousScreen(
                        currentDepth =
                            params.currentDepth - 2,
                        params = params
                    )
                }
            }
        }
    }
}
