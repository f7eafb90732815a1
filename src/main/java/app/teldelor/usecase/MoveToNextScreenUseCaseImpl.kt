/*
 * Advances the auth flow one screen, or jumps on the special screens, and stores the credentials
 * that a confirmation screen returns. doInvoke first checks the screen name. The two confirmation
 * names short-circuit to a ToggleScreen. Every other name leads to a target depth, a request
 * payload whose social tokens are filtered by the caller, and a requestStep call. On success,
 * syncPreferences passes any User from a confirmation reply to the handlers and the tracker before
 * the new SignupInputState is returned. A service failure is converted by AuthEventMapper.
 */
package app.teldelor.usecase

import app.analytics3.Tracker
import app.auth.flow.AuthRequestService
import app.auth.flow.AuthStepHandler
import app.auth.flow.EmailHandler
import app.auth.flow.TimeHandler
import app.auth.flow.mapping.AuthEventMapper
import app.auth.flow.model.BaseScreen
import app.auth.flow.model.LoginConfirmationScreen
import app.auth.flow.model.MoveToNextScreenParams
import app.auth.flow.model.MoveToNextScreenParams.CalledFrom
import app.auth.flow.model.MssuInputRepresentation
import app.auth.flow.model.SignupConfirmationScreen
import app.auth.flow.model.SignupIdle
import app.auth.flow.model.SignupInputState
import app.auth.flow.model.SignupScreen
import app.auth.flow.model.SignupState
import app.auth.flow.model.ToggleScreen
import app.auth.flow.model.User
import app.common.result.Failure
import app.common.result.Result
import app.common.result.Success
import app.usecase.OneAtATimeUseCase
import app.usecase.Semaphore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MoveToNextScreenUseCaseImpl constructor(
    useCaseSemaphore: Semaphore,
    private val mssuRepository: AuthRequestService,
    private val mssuRepositoryErrorToMssuErrorMapper: AuthEventMapper,
    private val authenticatedUserRepository: AuthStepHandler,
    private val pepperPreferencesRepository: TimeHandler,
    private val postDevicePreferencesRepository: EmailHandler,
    private val firebaseAnalyticsUtilsBridge: Tracker
) : OneAtATimeUseCase<MoveToNextScreenParams, SignupState, BaseScreen>(
    useCaseSemaphore
), MoveToNextScreenUseCase {

    /**
     * Supplies SignupIdle to the OneAtATimeUseCase base.
     */
    public override fun busyResult(): SignupState =
        SignupIdle
    override suspend fun doInvoke(
        params: MoveToNextScreenParams
    ): Result<SignupState, BaseScreen> {
        return withContext(Dispatchers.Default) {
            val screenName = params.screenName
            // Confirmation screens do not call the service; they only toggle the flow with enabled =
            // true.
            if (screenName == "login_confirmation" || screenName == "sign_up_confirmation") {
                Success(ToggleScreen(enabled = true))
            } else {
                // The reset-password confirmation jumps back two steps (depth 5 requests step 3);
                // any other screen requests the next one (depth 5 requests step 6).
                val targetDepth =
                    if (screenName == "login_reset_password_confirmation") {
                        params.currentDepth - 2
                    } else {
                        params.currentDepth + 1
                    }
                val caller = params.calledFrom
                val input = params.userInput
                // Only on the two start screens is each social token kept just for the provider
                // that made the call. From "login_start" with caller GOOGLE, the Apple and
                // Facebook tokens are sent as null and only googleToken goes out. On every other
                // screen all three tokens are sent as held.
                val isAnalytics =
                    input.currentScreen == "sign_up_start" ||
                        input.currentScreen == "login_start"
                val appleToken =
                    if (isAnalytics && caller != CalledFrom.APPLE) null
                    else input.appleAuthenticationCode
                val fbToken =
                    if (isAnalytics && caller != CalledFrom.FACEBOOK) null
                    else input.facebookToken
                val ggToken =
                    if (isAnalytics && caller != CalledFrom.GOOGLE) null
                    else input.googleToken
                val requestPayload =
                    MssuInputRepresentation(
                        currentScreen = input.currentScreen,
                        email = input.email,
                        username = input.username,
                        password = input.password,
                        appleAuthenticationCode = appleToken,
                        facebookToken = fbToken,
                        googleToken = ggToken,
                        jsonEncodedOcularContext = params.ocularContext.json,
                        acceptRulesAndRegulations = input.acceptRulesAndRegulations
                    )
                when (
                    val apiResult =
                        mssuRepository.requestStep(
                            step = targetDepth,
                            input = requestPayload
                        )
                ) {
                    is Success -> {
                        val responseScreen: SignupScreen = apiResult.value
                        val old = input
                        // Unlike the confirm path, stepIndex is the requested depth itself, and
                        // userInput passes through unchanged.
                        val updatedState =
                            SignupInputState(
                                stepIndex = targetDepth,
                                data = responseScreen,
                                userInput = old
                            )
                        // syncPreferences runs before the result is built and is not wrapped in a
                        // try, so an exception there leaves doInvoke instead of producing a
                        // Success.
                        MoveToNextScreenUseCaseImpl.syncPreferences(this@MoveToNextScreenUseCaseImpl, responseScreen)
                        Success(updatedState)
                    }
                    is Failure -> Failure(
                        value =
                            mssuRepositoryErrorToMssuErrorMapper.map(
                                input =
                                    apiResult.value
                            )
                    )
                }
            }
        }
    }

    /**
     * Takes the use case as an argument so the static helper can reach its private handlers.
     */
    private companion object {
        @JvmStatic
        private fun syncPreferences(
            useCase: MoveToNextScreenUseCaseImpl,
            screenData: SignupScreen
        ) {
            // Only SignupConfirmationScreen and LoginConfirmationScreen carry a User; any other
            // screen leaves user null, and nothing is stored.
            var user: User? = null
            if (screenData is SignupConfirmationScreen) {
                user = screenData.user
            } else if (screenData is LoginConfirmationScreen) {
                user = screenData.user
            }
            if (user != null) {
                // The user goes to the AuthStepHandler first, whether or not the token or device
                // data below is present.
                useCase.authenticatedUserRepository.handle(user)
                val credential = user.accessToken
                // Without an access token both submits are skipped: token goes to submitPassword
                // and tokenSecret goes to submitEmail.
                if (credential != null) {
                    useCase.postDevicePreferencesRepository.submitPassword(
                        password =
                            credential.token
                    )
                    useCase.postDevicePreferencesRepository.submitEmail(
                        email =
                            credential.tokenSecret
                    )
                }
                val deviceBlock = user.device
                val deviceId = deviceBlock?.deviceId
                // A missing device block or deviceId skips both calls; otherwise the value,
                // converted to Long, is passed to setSessionTimeout and then to scheduleResend.
                if (deviceId != null) {
                    val sid = deviceId.toLong()
                    useCase.firebaseAnalyticsUtilsBridge.setSessionTimeout(sessionTimeoutMillis = sid)
                    useCase.pepperPreferencesRepository.scheduleResend(
                        time =
                            sid
                    )
                }
            }
        }
    }
}
