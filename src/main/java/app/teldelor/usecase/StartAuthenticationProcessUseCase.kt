/*
 * Starts signup by asking the auth request service to toggle consent, then turns its answer into a
 * signup state. The class extends OneAtATimeUseCase, passing it the shared semaphore, and gives it
 * SignupIdle through busyResult. doInvoke does the work on the IO dispatcher.
 */
package app.teldelor.usecase

import app.auth.flow.AuthRequestService
import app.auth.flow.mapping.AuthEventMapper
import app.auth.flow.model.ScreenUserInput
import app.auth.flow.model.SignupIdle
import app.auth.flow.model.SignupInputState
import app.auth.flow.model.SignupScreen
import app.auth.flow.model.SignupState
import app.auth.flow.model.BaseScreen
import app.auth.flow.model.StartAuthenticationProcessParams
import app.common.result.Failure
import app.common.result.Result
import app.common.result.Success
import app.usecase.OneAtATimeUseCase
import app.usecase.Semaphore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StartAuthenticationProcessUseCaseImpl(
    useCaseSemaphore: Semaphore,
    private val mssuRepository: AuthRequestService,
    private val mssuRepositoryErrorToMssuErrorMapper: AuthEventMapper
): OneAtATimeUseCase<StartAuthenticationProcessParams, SignupState, BaseScreen>(useCaseSemaphore), MssuUseCase {

    override suspend fun doInvoke(params: StartAuthenticationProcessParams):
            Result<SignupState, BaseScreen> {
        return withContext(Dispatchers.IO) {
                 // The when handles both Result variants. A service failure goes through the
                 // mapper and comes back as a BaseScreen failure.
                 when (val result = mssuRepository.toggleConsent(
                     params.startOnSignupScreen
                 )) {
                     is Success -> {
                         // The cast throws ClassCastException if the service succeeds with a value
                         // that is not a SignupScreen.
                         val screen = result.value as SignupScreen

                         // Each success becomes a SignupInputState holding 1, the returned screen
                         // and a new, empty ScreenUserInput.
                         Success(
                             SignupInputState(
                                1,
                                screen,
                                ScreenUserInput()
                             )
                         )
                     }
                     is Failure -> Failure(
                         mssuRepositoryErrorToMssuErrorMapper.map(result.value)
                     )
                 }
            }
    }

    override fun busyResult(): SignupState {
        return SignupIdle
    }
}
