/*
 * Drives a multi-step signup and login flow for its view, turning use-case results into LiveData
 * state. initialize asks the start use case for the first screen, and onNextClick sends the
 * current screen's index, name and merged user input to the move-to-next use case. Both paths
 * handle results the same way: an input screen is mapped on Dispatchers.Default into label,
 * content, animation direction and back-button flag, then published; a ToggleScreen goes out on
 * navigationEvent; an idle result is only logged, and a failure goes to errorEvents. onNextClick
 * reads screenDataLiveData first, so it does nothing until initialize has published a screen.
 */
package app.teldelor

import androidx.lifecycle.MutableLiveData
import app.auth.flow.model.BaseScreen
import app.auth.flow.model.MoveToNextScreenParams
import app.auth.flow.model.MoveToNextScreenParams.CalledFrom
import app.auth.flow.model.SignupScreen
import app.auth.flow.model.ScreenUserInput
import app.auth.flow.model.SignupInputState
import app.auth.flow.model.SignupIdle
import app.auth.flow.model.StartAuthenticationProcessParams
import app.auth.flow.model.ToggleScreen
import app.badge.logDebug
import app.badge.logError
import app.common.result.Failure
import app.common.result.Success
import app.exploration.model.JsonPayload
import app.livedata.single.SingleLiveEvent
import mssu.mapper.ScreenButtonMapper
import mssu.mapper.ScreenFlagMapper
import mssu.mapper.ScreenStateMapper
import app.teldelor.screen.AnimatedMssuScreenData
import app.teldelor.screen.MssuAnimationType
import app.teldelor.screen.MssuBottomButtonState
import app.teldelor.screen.MssuSubmitLabel
import app.teldelor.usecase.MoveToAdditionalScreenUseCase
import app.teldelor.usecase.MoveToNextScreenUseCase
import app.teldelor.usecase.MoveToPreviousScreenUseCase
import app.teldelor.usecase.MssuUseCase
import app.ui.viewmodel.IdlingViewModel
import com.pelnono.presentation.mssu.model.LoginStartScreen
import com.pelnono.presentation.mssu.model.SignupStartScreen
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.badge.MessageTarget

/**
 * The three mappers are each applied to every input screen result; the content mapper takes the
 * whole state, while the label and back-button mappers take only its data.
 */
internal class MssuViewModel(
    val startAuthenticationProcess: MssuUseCase,
    val moveToNextScreen: MoveToNextScreenUseCase,
    val moveToAdditionalScreen: MoveToAdditionalScreenUseCase,
    val moveToPreviousScreen: MoveToPreviousScreenUseCase,
    val analyticsHelper: ActivityAnalyticsTracker,
    internal val domainMssuScreenDataToPresentationMssuScreenDataMapper: ScreenStateMapper,
    internal val screenDataToMssuSubmitLabelMapper: ScreenButtonMapper,
    internal val screenDataToMssuToolbarBackButtonEnabledMapper: ScreenFlagMapper,
) : IdlingViewModel() {
    /**
     * Set to the data of each input screen as it is published; toggle, idle and failure results
     * leave it unchanged.
     */
    internal var lastScreenId: SignupScreen? = null
    /**
     * Reset to false after each successful move to an input screen.
     */
    internal var isNavigating = false
    internal lateinit var ocularContext: JsonPayload

    /**
     * Bottom button state is the label plus a loading flag, which is true only while a NEXT press
     * is in flight.
     */
    internal val screenLiveData = MutableLiveData<MssuBottomButtonState>()
    /**
     * Content of the screen now shown; onNextClick takes the current index and params from it.
     */
    internal val screenDataLiveData = MutableLiveData<AnimatedMssuScreenData>()
    /**
     * Mirrors the loading flag for a NEXT press and is set back to false on failure or when a new
     * input screen arrives.
     */
    internal val isNextButtonLoading = MutableLiveData<Boolean>()
    /**
     * These three flags are only ever written false in this class, each after a move from APPLE,
     * FACEBOOK or GOOGLE respectively.
     */
    internal val navigateForwardEvent = MutableLiveData<Boolean>()
    internal val navigateBackEvent = MutableLiveData<Boolean>()
    internal val finishEvent = MutableLiveData<Boolean>()
    internal val errorEvents = SingleLiveEvent<BaseScreen>()
    internal val navigationEvent = MutableLiveData<ToggleScreen>()

    /**
     * Label of the screen now shown, kept in step with screenLiveData whenever an input screen is
     * published; the default instance stands until the first one arrives.
     */
    internal var currentScreenData = MssuSubmitLabel()

    fun initialize(startOnSignup: Boolean, ocularContext: JsonPayload) {
        launch {
            logDebug(MessageTarget,
                "MssuViewModel" ,"init(): startOnSignup = $startOnSignup"
            )

            // Only an input screen changes screen state; a toggle result is handed to the view and
            // an idle result is just logged.
            startAuthenticationProcess.invoke(StartAuthenticationProcessParams(startOnSignup)).run {
                when (this) {
                    is Success -> when (val newScreen = this.value) {
                        is SignupInputState -> {
                            // Both mappings run on Dispatchers.Default, and withContext resumes in
                            // the launching context before any LiveData value is set.
                            val newScreenData = withContext(Dispatchers.Default) { screenDataToMssuSubmitLabelMapper.map(newScreen.data) }
                            val newScreenData2 = withContext(Dispatchers.Default) {
                                // The start screen passes its own stepIndex as both ends, so
                                // calculateDirection always yields INIT here.
                                AnimatedMssuScreenData(
                                    domainMssuScreenDataToPresentationMssuScreenDataMapper.map(newScreen),
                                    calculateDirection(newScreen.stepIndex, newScreen.stepIndex),
                                    screenDataToMssuToolbarBackButtonEnabledMapper.map(newScreen.data)
                                )
                            }
                            // Content is published before the button state, and the cached label
                            // and screen id are updated after both.
                            screenDataLiveData.value = newScreenData2
                            screenLiveData.value = MssuBottomButtonState(newScreenData, false)
                            currentScreenData = newScreenData
                            lastScreenId = newScreen.data
                        }
                        is ToggleScreen -> navigationEvent.value = newScreen
                        is SignupIdle -> logError(MessageTarget,
                                TAG, "InitFirstScreen: nothing was done"
                            )
                    }
                    is Failure -> errorEvents.value = this.value
                }
            }
        }
        // ocularContext is assigned only after launch returns, so a coroutine that runs before
        // this line sees it uninitialised; onNextClick reads it through
        // createMoveToNextScreenParams and would throw if called before initialize.
        this@MssuViewModel.ocularContext = ocularContext
    }

    /**
     * Checks the concrete type of the mapped screen's data; onNextClick uses these two checks to
     * pick the analytics call.
     */
    fun isLoginScreen(screen: AnimatedMssuScreenData) = screen.mssuScreenData.data is LoginStartScreen

    fun isSignupScreen(screen: AnimatedMssuScreenData) = screen.mssuScreenData.data is SignupStartScreen

    fun onNextClick(
        screenName: String,
        screenUserInput: ScreenUserInput,
        calledFrom: CalledFrom
    ) {

        launch {
            // Until a screen has been published the click is ignored, without even showing the
            // loading state.
            val currentScreen = screenDataLiveData.value ?: return@launch
            // Saved before the loading state is applied so that a failure can put the earlier
            // button state back.
            val screenState = screenLiveData.value
            // Only a NEXT press shows the loading state; APPLE, FACEBOOK and GOOGLE moves leave
            // the button as it is.
            if (calledFrom == CalledFrom.NEXT && screenState != null) {
                screenLiveData.value = MssuBottomButtonState(screenState.mssuSubmitLabel, true)
                isNextButtonLoading.value = true
            }
            logDebug(MessageTarget,
                TAG, "onNextClick(): screenName = $screenName"
            )
            logDebug(MessageTarget,
                TAG, "onNextClick(): screenUserInput = ${screenUserInput.javaClass.simpleName}"
            )
            logDebug(MessageTarget,
                TAG, "onNextClick(): calledFrom = $calledFrom"
            )

            when {
                // A login start screen records trackFirstLaunch and a signup start screen starts a
                // session; any other screen records nothing.
                isLoginScreen(currentScreen) -> analyticsHelper.trackFirstLaunch()
                isSignupScreen(currentScreen) -> analyticsHelper.startSession()
            }

            // The current screen's params are merged into the user input before it is packed into
            // the parameters, so the use case receives the merged input.
            screenUserInput.merge(currentScreen.mssuScreenData.params)

            // currentDepth is the current screen's index, and ocularContext is the value given to
            // initialize.
            val params = createMoveToNextScreenParams(calledFrom, currentScreen, screenName, screenUserInput)

            moveToNextScreen.invoke(params).run {
                when (this) {
                    is Failure -> {
                        errorEvents.value = this.value
                        isNextButtonLoading.value = false
                        // postValue queues the saved state, which carries a false loading flag; if
                        // no state had been saved, null is posted.
                        screenLiveData.postValue(screenState)
                    }
                    is Success -> {
                        when (val newScreen = this.value) {
                            is SignupInputState -> {
                                val newScreenData =
                                    withContext(Dispatchers.Default) { screenDataToMssuSubmitLabelMapper.map(newScreen.data) }
                                val newScreenData2 =
                                    withContext(Dispatchers.Default) {
                                        // Direction compares the current index with the new step
                                        // index, so moving from 2 to 3 gives FORWARD and from 3 to
                                        // 2 gives BACKWARD.
                                        AnimatedMssuScreenData(
                                            domainMssuScreenDataToPresentationMssuScreenDataMapper.map(newScreen),
                                            calculateDirection(currentScreen.mssuScreenData.index, newScreen.stepIndex),
                                            screenDataToMssuToolbarBackButtonEnabledMapper.map(newScreen.data)
                                        )
                                    }
                                // As in init, the bottom button state is updated here on success,
                                // which clears the loading flag set at the start of a NEXT press.
                                screenDataLiveData.value = newScreenData2
                                screenLiveData.value = MssuBottomButtonState(newScreenData, false)
                                isNextButtonLoading.value = false
                                // The cached label, navigation flag and screen id are only updated
                                // for input screens; toggle and idle results leave them unchanged.
                                currentScreenData = newScreenData
                                isNavigating = false
                                lastScreenId = newScreen.data
                            }
                            is ToggleScreen -> navigationEvent.value = newScreen
                            is SignupIdle -> logError(MessageTarget,
                                    TAG, "MoveToNextScreen: nothing was done"
                                )
                        }
                    }
                }
            }

            // Runs after the move has finished, whether the use case returned success or failure.
            when (calledFrom) {
                CalledFrom.APPLE -> navigateForwardEvent.postValue(false)
                CalledFrom.FACEBOOK -> navigateBackEvent.postValue(false)
                CalledFrom.GOOGLE -> finishEvent.postValue(false)
                // NEXT moves have no event to reset.
                CalledFrom.NEXT -> Unit
            }
        }
    }

    private fun createMoveToNextScreenParams(calledFrom: CalledFrom, currentScreen: AnimatedMssuScreenData, screenName: String, screenUserInput: ScreenUserInput): MoveToNextScreenParams =
        MoveToNextScreenParams(
            calledFrom = calledFrom,
            currentDepth = currentScreen.mssuScreenData.index,
            screenName = screenName,
            userInput = screenUserInput,
            ocularContext = ocularContext,
        )

    internal companion object {
        private const val TAG = "MssuViewModel"

        // Compares two step indices: a greater target gives FORWARD, a smaller one BACKWARD and an
        // equal one INIT, so calculateDirection(4, 4) is INIT.
        internal fun calculateDirection(from: Int, to: Int): MssuAnimationType = when {
            to > from -> MssuAnimationType.FORWARD
            to < from -> MssuAnimationType.BACKWARD
            else -> MssuAnimationType.INIT
        }
    }
}
