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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs on the caller's dispatcher; the LiveData `.value` writes below assume that is the main
 * thread, since only the mapping work is moved to Dispatchers.Default.
 */
suspend fun MssuViewModel.onAdditionalScreenClick(userInput: ScreenUserInput) {
    // With no current screen data there is no step index to advance from, so the click is ignored.
    val screenData = screenDataLiveData.value ?: return
    val tag = "MssuViewModel"

    sendDebug(tag, "onAdditionalScreenClick(): screenUserInput = $userInput")

    // Merges the input already held for this screen into the new input before it is sent to the
    // use case.
    userInput.merge(screenData.mssuScreenData.userInput)

    when (val result = moveToAdditionalScreen.execute(
        MoveToAdditionalScreenParams(
            currentStepIndex = screenData.mssuScreenData.currentDepth,
            newInputData = userInput,
            context = ocularContext
        )
    )) {
        is Success -> when (val success = result.value) {
            is SignupInputState -> {
                // Mapping runs off the main thread; execution returns to the caller's dispatcher
                // before the LiveData writes.
                val newScreenSubmitLabel = withContext(Dispatchers.Default) {
                    submitLabelMapper.map(success.screen)
                }
                val screenDataResult =
                    withContext(Dispatchers.Default) {
                        AnimatedMssuScreenData(
                            mssuScreenData = screenDataMapper.map(success),
                            direction = calculateEnterDirection(
                                screenData.mssuScreenData.currentDepth,
                                success.stepIndex
                            ),
                            isToolbarShown = toolbarBackButtonMapper.map(success.screen)
                        )
                    }
                screenDataLiveData.value = screenDataResult
                isNextButtonLoading.value = false
                screenLiveData.value = MssuBottomButtonState(newScreenSubmitLabel, false)
                isNavigating = false

                // The label and screen id are recorded only for SignupInputState; ToggleScreen,
                // SignupIdle and Failure leave them unchanged.
                currentScreenData = newScreenSubmitLabel
                lastScreenId = success.screen
            }
            is ToggleScreen -> {
                navigationEvent.value = success
            }
            is SignupIdle -> sendInfo(tag, "MoveToAdditionalScreen: nothing was done")
        }
        is Failure -> errorEvents.value = result.value
    }
}
