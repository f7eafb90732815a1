/*
 * Handles a back action the same way as the forward handler, but calls the move-to-previous-screen
 * use case and also passes lastScreenId, the data of the screen shown last. The result is routed
 * by type: SignupInputState rebuilds and publishes the screen, ToggleScreen becomes a navigation
 * event, SignupIdle is only logged, and Failure is sent to errorEvents.
 */
package app.teldelor

import app.auth.flow.model.MoveToPreviousScreenParams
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

internal suspend fun MssuViewModel.onBackClick(userInput: ScreenUserInput) {
    // Without a stored lastScreenId there is nothing to go back from, so the click returns before
    // merging input or calling the use case.
    lastScreenId ?: return
    val screenData = screenDataLiveData.value ?: return
    val tag = "MssuViewModel"

    logDebug(MessageTarget, tag, "onBackClick(): screenUserInput = ${userInput.javaClass.simpleName}")

    userInput.merge(screenData.mssuScreenData.params)

    when (val result = moveToPreviousScreen.invoke(
        MoveToPreviousScreenParams(
            currentDepth = screenData.mssuScreenData.index,
            userInput = userInput,
            screenData = lastScreenId!!,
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
                        // Both the old index and the new stepIndex are passed, so the animation
                        // type depends on the pair, for example going from index 3 to stepIndex 2.
                        AnimatedMssuScreenData(
                            mssuScreenData = domainMssuScreenDataToPresentationMssuScreenDataMapper.map(success),
                            mssuAnimationType = MssuViewModel.calculateDirection(
                                screenData.mssuScreenData.index,
                                success.stepIndex
                            ),
                            mssuToolbarBackButtonEnabled = screenDataToMssuToolbarBackButtonEnabledMapper.map(success.data)
                        )
                    }
                screenDataLiveData.value = screenDataResult
                isNextButtonLoading.value = false
                screenLiveData.value = MssuBottomButtonState(newScreenSubmitLabel, false)
                isNavigating = false

                currentScreenData = newScreenSubmitLabel
                // Storing the new data here makes it the screenData for the next back click. The
                // ToggleScreen and Failure branches leave lastScreenId, isNavigating and the
                // loading flag unchanged.
                lastScreenId = success.data
            }
            is ToggleScreen -> {
                navigationEvent.value = success
            }
            is SignupIdle -> logInfo(MessageTarget, tag, "MoveToPreviousScreen: nothing was done")
        }
        is Failure -> errorEvents.value = result.value
    }
}
