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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MssuViewModel.onBackClick(userInput: ScreenUserInput) {
    // Back needs the id of the last shown screen; if none was recorded the click does nothing,
    // which also makes the `!!` below hold.
    lastScreenId ?: return
    val screenData = screenDataLiveData.value ?: return
    val tag = "MssuViewModel"

    sendDebug(tag, "onBackClick(): screenUserInput = $userInput")

    // Merges the input already held for this screen before sending it, so fields filled on this
    // screen are passed to the step being left.
    userInput.merge(screenData.mssuScreenData.userInput)

    when (val result = moveToPreviousScreen.execute(
        MoveToPreviousScreenParams(
            currentStepIndex = screenData.mssuScreenData.currentDepth,
            newInputData = userInput,
            previousScreenId = lastScreenId!!,
            context = ocularContext
        )
    )) {
        is Success -> when (val success = result.value) {
            is SignupInputState -> {
                // Same off-main mapping as the forward path; the LiveData writes below happen
                // after returning to the caller's dispatcher.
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
                // Loading and navigating flags are reset only on a new input state; other outcomes
                // leave them as they were.
                isNavigating = false

                currentScreenData = newScreenSubmitLabel
                // Becomes the previousScreenId for the next back click.
                lastScreenId = success.screen
            }
            is ToggleScreen -> {
                navigationEvent.value = success
            }
            is SignupIdle -> sendInfo(tag, "MoveToPreviousScreen: nothing was done")
        }
        is Failure -> errorEvents.value = result.value
    }
}
