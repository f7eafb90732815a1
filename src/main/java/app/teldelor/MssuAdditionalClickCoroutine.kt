/*
 * Handles a forward action on the multi-step screen. The current screen's params are merged into
 * the user input, and the move-to-additional-screen use case is called with the current index. A
 * SignupInputState result is mapped on Dispatchers.Default into new screen data, a bottom-button
 * label and a back-button flag, which are then published. ToggleScreen is forwarded as a
 * navigation event, SignupIdle is only logged, and Failure is sent to errorEvents.
 */
package app.teldelor

import app.auth.flow.model.MoveToAdditionalScreenParams
import app.auth.flow.model.ScreenUserInput
import app.auth.flow.model.SignupIdle
import app.auth.flow.model.SignupInputState
import app.auth.flow.model.ToggleScreen
import app.common.result.Failure
import app.common.result.Success
import app.teldelor.screen.AnimatedMssuScreenData
import app.teldelor.screen.MssuBottomButtonState
import app.badge.MessageTarget
import app.badge.logDebug
import app.badge.logInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MssuViewModel.onAdditionalScreenClick(userInput: ScreenUserInput) {
    // If no screen data has been published yet, the click is dropped silently, with no log and no
    // error event.
    val screenData = screenDataLiveData.value ?: return
    val tag = "MssuViewModel"

    logDebug(MessageTarget, tag, "onAdditionalScreenClick(): screenUserInput = ${userInput.javaClass.simpleName}")

    userInput.merge(screenData.mssuScreenData.params)

    when (val result = moveToAdditionalScreen.invoke(
        MoveToAdditionalScreenParams(
            currentDepth = screenData.mssuScreenData.index,
            userInput = userInput,
            ocularContext = ocularContext
        )
    )) {
        is Success -> when (val success = result.value) {
            is SignupInputState -> {
                val newScreenSubmitLabel = withContext(Dispatchers.Default) {
                    screenDataToMssuSubmitLabelMapper.map(success.data)
                }
                val screenDataResult =
                    withContext(Dispatchers.Default) {
                        AnimatedMssuScreenData(
                            mssuScreenData = domainMssuScreenDataToPresentationMssuScreenDataMapper.map(success),
                            mssuAnimationType = MssuViewModel.calculateDirection(
                                screenData.mssuScreenData.index,
                                success.stepIndex
                            ),
                            mssuToolbarBackButtonEnabled = screenDataToMssuToolbarBackButtonEnabledMapper.map(success.data)
                        )
                    }
                // These writes happen after withContext returns, so they run on the caller's
                // dispatcher rather than on Default. Only this branch clears the loading flag and
                // isNavigating. It also stores the label, and the data that the next back click
                // passes on as lastScreenId.
                screenDataLiveData.value = screenDataResult
                isNextButtonLoading.value = false
                screenLiveData.value = MssuBottomButtonState(newScreenSubmitLabel, false)
                isNavigating = false

                currentScreenData = newScreenSubmitLabel
                lastScreenId = success.data
            }
            is ToggleScreen -> {
                navigationEvent.value = success
            }
            is SignupIdle -> logInfo(MessageTarget, tag, "MoveToAdditionalScreen: nothing was done")
        }
        is Failure -> errorEvents.value = result.value
    }
}
