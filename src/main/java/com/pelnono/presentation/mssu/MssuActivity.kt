/*
 * Runs a step-by-step login and signup flow in which MssuViewModel decides the screen and this
 * activity shows one fragment at a time in activity_mssu_content. User actions arrive through the
 * fragment listener callbacks and go to the view model as onNextClick, onBackClick,
 * onAdditionalScreenClick or initialize calls, or as writes to its event LiveData. The view
 * model's LiveData then drive the way back: fragment replacement, the bottom button, loading
 * states on the start screen's buttons, error popovers, and finishing with a result.
 * currentFragment, displayHomeUp and errorPopover are the state that the callbacks, the observers
 * and the companion helpers share. inject() must run before the view model is created, and
 * initialize runs only on a fresh launch.
 */
package com.pelnono.presentation.mssu

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ScrollView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.transition.Fade
import app.base.commons.android.ext.configureWindow
import app.badge.hideKeyboard
import app.badge.inject
import app.badge.log
import app.auth.flow.model.BaseScreen
import app.auth.flow.model.CancelEffect
import app.auth.flow.model.MoveToNextScreenParams
import app.auth.flow.model.ProceedEffect
import app.auth.flow.model.RetryEffect
import app.auth.flow.model.ShowErrorEffect
import app.auth.flow.model.SignupCancelled
import app.auth.flow.model.ToggleScreen
import app.auth.flow.model.ValidationEffect
import app.exploration.model.JsonPayload as OcularContext
import app.popover.AutoDismissPopover
import app.popover.ViewRemover
import app.base.presentation.R
import e.a.a.m.base.BaseToolbarActivity
import kotlinx.coroutines.launch
import app.teldelor.ActivityAnalyticsTracker
import app.teldelor.onAdditionalScreenClick
import app.teldelor.onBackClick
import app.teldelor.MssuViewModel
import app.teldelor.fragment.BaseMssuFragment
import app.teldelor.fragment.LoginConfirmationFragment
import app.teldelor.fragment.LoginEmailUsernamePromptFragment
import app.teldelor.fragment.LoginForgotPasswordFragment
import app.teldelor.fragment.LoginPasswordPromptFragment
import app.teldelor.fragment.LoginResetPasswordConfirmationFragment
import app.teldelor.fragment.LoginStartFragment
import app.teldelor.fragment.MssuInputFragment
import app.teldelor.fragment.MssuPasswordPromptFragment
import app.teldelor.fragment.SignupConfirmationFragment
import app.teldelor.fragment.SignupEmailAlreadyExistsFragment
import app.teldelor.fragment.SignupEmailPromptFragment
import app.teldelor.fragment.SignupPasswordPromptFragment
import app.teldelor.fragment.SignupRegulationAcceptanceFragment
import app.teldelor.fragment.SignupStartFragment
import app.teldelor.fragment.SignupUsernamePromptFragment
import app.teldelor.fragment.SocialSignupUsernamePromptFragment
import app.teldelor.fragment.StartFragmentBase
import app.teldelor.fragment.ThirdPartyAuthFragment
import app.teldelor.screen.AnimatedMssuScreenData
import app.teldelor.screen.MssuAnimationType
import app.teldelor.screen.MssuBottomButtonState
import com.pelnono.loadingbutton.LoadingButton
import com.pelnono.presentation.mssu.model.LoginConfirmationScreen
import com.pelnono.presentation.mssu.model.LoginEmailUsernamePromptScreen
import com.pelnono.presentation.mssu.model.LoginForgotPasswordScreen
import com.pelnono.presentation.mssu.model.LoginPasswordPromptScreen
import com.pelnono.presentation.mssu.model.LoginResetPasswordConfirmationScreen
import com.pelnono.presentation.mssu.model.LoginStartScreen
import com.pelnono.presentation.mssu.model.SignupConfirmationScreen
import com.pelnono.presentation.mssu.model.SignupEmailAlreadyExistsScreen
import com.pelnono.presentation.mssu.model.SignupEmailPromptScreen
import com.pelnono.presentation.mssu.model.SignupPasswordPromptScreen
import com.pelnono.presentation.mssu.model.SignupRegulationAcceptanceScreen
import com.pelnono.presentation.mssu.model.SignupStartScreen
import com.pelnono.presentation.mssu.model.SignupUsernamePromptScreen
import com.pelnono.presentation.mssu.model.SocialSignupUsernamePromptScreen
import app.badge.MessageTarget

/**
 * Implements each fragment's listener interface, so fragment callbacks land here and are forwarded
 * to mssuViewModel; the activity itself holds only view-level state.
 */
internal class MssuActivity : BaseToolbarActivity(),
    StartFragmentBase.StartListener, ThirdPartyAuthFragment.ThirdPartyAuthListener,
    MssuInputFragment.InputListener, MssuPasswordPromptFragment.OnForgotPasswordClickListener,
    BaseMssuFragment.AnimationEventListener {

    /**
     * onCreate looks up activity_mssu_root_content, activity_mssu_content and
     * activity_mssu_bottom_button by id, so this layout must contain all three.
     */
    override fun getLayoutId() = R.layout.activity_mssu

    /**
     * Written by showScreen from mssuToolbarBackButtonEnabled but applied to the action bar later,
     * in onAnimationEvent when the new fragment's enter animation fires, or at once when no
     * fragment is pushed. It is not saved, so after recreation it is true until the next screen
     * arrives.
     */
    private var displayHomeUp = true

    /**
     * The fragment last handed to a transaction by showScreen, or the one found in the container
     * after recreation. It stays null until the first screen, and every action handler checks it,
     * so taps before then do nothing. showScreen also compares its type to skip a screen that is
     * already showing.
     */
    private var currentFragment: BaseMssuFragment<*>? = null
    private var bottomButton: LoadingButton? = null
    /**
     * Handle returned by showPopover in showError; dismissErrorPopover uses it to remove the
     * popover early.
     */
    private var errorPopover: ViewRemover? = null
    /**
     * Filled by inject() at the start of onCreate; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var analyticsHelper: ActivityAnalyticsTracker
    /**
     * Also set by inject(); it must be present before the ViewModelProviders call below.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Scoped to this activity, so the same instance survives configuration changes; this is why
     * initialize runs only when there is no saved state.
     */
    private lateinit var mssuViewModel: MssuViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        // The view model factory and the analytics helper come from the app's component.
        inject()
        configureWindow(this)
        super.onCreate(savedInstanceState)

        // Returns the existing MssuViewModel when the activity is recreated, so flow state carries
        // over.
        mssuViewModel =
            ViewModelProviders.of(this, viewModelFactory).get(MssuViewModel::class.java)

        val rootContent: ConstraintLayout = findViewById(R.id.activity_mssu_root_content)
        val content: ScrollView = findViewById(R.id.activity_mssu_content)

        // The button starts with the chevron, which setButtonIcon places at the end; any tap
        // submits the current screen like the keyboard action does.
        bottomButton = findViewById<LoadingButton>(R.id.activity_mssu_bottom_button).apply {
            setButtonIcon(this, R.drawable.ic_chevron_right_white_24dp)
            setOnClickListener { submitCurrentScreen() }
        }

        // createIntent always puts both extras; when the start-on-signup flag is absent,
        // getBooleanExtra falls back to true.
        if (savedInstanceState == null) {
            val ocularContext =
                intent.getSerializableExtra(EXT_KEY_OCULAR_CONTEXT) as OcularContext
            mssuViewModel.initialize(
                intent.getBooleanExtra(EXT_START_ON_SIGNUP, true),
                ocularContext
            )
        } else {
            // The fragment manager has already restored the fragment, so only the reference is
            // reconnected; as? yields null if the container is empty or holds another type.
            currentFragment =
                supportFragmentManager.findFragmentById(R.id.activity_mssu_content)
                        as? BaseMssuFragment<*>
        }

        // Applies the default, or the value from the last shown screen, before any animation event
        // arrives.
        supportActionBar?.setDisplayHomeAsUpEnabled(displayHomeUp)

        // LiveData redelivers its latest value to a new observer, so after rotation showScreen
        // runs again with the current screen, and the type check there skips it because the
        // restored fragment matches.
        mssuViewModel.screenDataLiveData.observe(
            this,
            Observer<AnimatedMssuScreenData> { showScreen(this, it) }
        )
        // The event's enabled flag decides RESULT_OK or RESULT_CANCELED, and the activity then
        // finishes.
        mssuViewModel.navigationEvent.observe(
            this,
            Observer<ToggleScreen> { finishWithResult(this, it) }
        )
        mssuViewModel.errorEvents.observe(
            this,
            Observer<BaseScreen> { showError(this, it) }
        )
        // Kind 0 forwards the Boolean to the current fragment's setLoading.
        mssuViewModel.isNextButtonLoading.observe(
            this,
            StateObserver(0, this)
        )

        // Both branches set the same four properties and differ only in order: while loading, icon
        // and text change before the button is disabled; otherwise the button is re-enabled before
        // text and icon change. Example: loading = true gives isEnabled = false and
        // loadingStateEnabled = true, and the reverse for false.
        mssuViewModel.screenLiveData.observe(this, Observer {
            bottomButton?.apply {
                if (it.loading) {
                    setButtonIcon(this, it.mssuSubmitLabel.bottomButtonEndDrawable)
                    text = it.mssuSubmitLabel.bottomButtonText
                    isEnabled = !it.loading
                    loadingStateEnabled = it.loading
                } else {
                    isEnabled = !it.loading
                    loadingStateEnabled = it.loading
                    text = it.mssuSubmitLabel.bottomButtonText
                    setButtonIcon(this, it.mssuSubmitLabel.bottomButtonEndDrawable)
                }
                // Visibility comes from the label data whether loading or not, so a screen can
                // hide the button entirely.
                visibility = it.mssuSubmitLabel.bottomButtonVisibility
            }
        })
        // Kind 1 shows the spinner on the Facebook button; onFacebookClicked sets this to true and
        // onSecondaryLoginClicked sets it to false.
        mssuViewModel.navigateBackEvent.observe(
            this,
            StateObserver(1, this)
        )
        // Kind 2 shows the spinner on the Google button; onGoogleClicked writes true and
        // onTertiaryLoginClicked writes false.
        mssuViewModel.finishEvent.observe(
            this,
            StateObserver(2, this)
        )
        // Kind 3 shows the spinner on the Apple button; onAppleClicked writes true and
        // onPrimaryLoginClicked writes false.
        mssuViewModel.navigateForwardEvent.observe(
            this,
            StateObserver(3, this)
        )
    }

    /**
     * super.onBackPressed is never called, so system back never finishes the activity directly;
     * the view model decides whether to step back or finish. With no current fragment, back does
     * nothing.
     */
    override fun onBackPressed() {
        dismissErrorPopover()
        currentFragment?.let { currentFragment ->
            if (currentFragment is MssuInputFragment) {
                hideKeyboard(this)
            }
            // Analytics are read from the fragment here on the main thread, before the coroutine
            // starts, rather than inside it.
            val analytics = currentFragment.buildAnalytics()
            // MssuViewModel is the coroutine scope, so this work is tied to the view model's
            // lifetime rather than the activity's.
            mssuViewModel.launch { mssuViewModel.onBackClick(analytics) }
        }
    }

    /**
     * Same path as onBackPressed, but it records an analytics event first and asks the view model
     * for the additional screen instead of the previous one.
     */
    override fun onForgotPasswordClick(view: View) {
        analyticsHelper.trackSearchCleared()

        dismissErrorPopover()
        currentFragment?.let { currentFragment ->
            if (currentFragment is MssuInputFragment) {
                hideKeyboard(this)
            }
            val analytics = currentFragment.buildAnalytics()
            mssuViewModel.launch { mssuViewModel.onAdditionalScreenClick(analytics) }
        }
    }

    /**
     * The keyboard's action key does exactly what the bottom button does.
     */
    override fun onKeyboardActionClick(view: View) {
        submitCurrentScreen()
    }

    /**
     * Records a different analyticsHelper event for login and signup screens, and none for other
     * screens. It then sets finishEvent to true, which the kind 2 observer turns into a Google
     * button spinner with all start buttons disabled. Nothing happens before the first screen data
     * exists.
     */
    override fun onGoogleClicked() {
        dismissErrorPopover()

        val screenData = mssuViewModel.screenDataLiveData.value
        screenData?.let {
            if (mssuViewModel.isLoginScreen(screenData)) {
                mssuViewModel.analyticsHelper.trackTimeout()
            } else if (mssuViewModel.isSignupScreen(screenData)) {
                mssuViewModel.analyticsHelper.trackSearchOpened()
            }

            // LiveData.value is set on the main thread, so the observer runs right away if the
            // activity is started.
            mssuViewModel.finishEvent.value = true
        }
    }

    /**
     * Same pattern as onGoogleClicked, but through navigateForwardEvent, which gives the Apple
     * button the spinner via kind 3.
     */
    override fun onAppleClicked() {
        dismissErrorPopover()

        val screenData = mssuViewModel.screenDataLiveData.value
        screenData?.let {
            if (mssuViewModel.isLoginScreen(screenData)) {
                mssuViewModel.analyticsHelper.trackTrialEnd()
            } else if (mssuViewModel.isSignupScreen(screenData)) {
                mssuViewModel.analyticsHelper.trackSearchSubmitted()
            }

            mssuViewModel.navigateForwardEvent.value = true
        }
    }

    /**
     * Restarts the flow on the other start screen and reuses the context the view model already
     * holds.
     */
    override fun onSwitchClicked() {
        dismissErrorPopover()

        val screenData = mssuViewModel.screenDataLiveData.value
        screenData?.let {
            if (mssuViewModel.isLoginScreen(screenData)) {
                mssuViewModel.analyticsHelper.resumeSession()
            } else if (mssuViewModel.isSignupScreen(screenData)) {
                mssuViewModel.analyticsHelper.trackScreenExit()
            }

            // Example: on LoginStartScreen this is true, so initialize opens the signup start; on
            // any other screen it is false and the flow opens on the login start.
            val showSignupScreen = screenData.mssuScreenData.data is LoginStartScreen
            mssuViewModel.initialize(showSignupScreen, mssuViewModel.ocularContext)
        }
    }

    /**
     * Advances the current screen with CalledFrom.FACEBOOK; unlike the other handlers, it leaves
     * any error popover in place.
     */
    override fun onSecondarySignupClicked() {
        currentFragment?.let { currentFragment ->
            mssuViewModel.onNextClick(
                currentFragment.screenName,
                screenUserInput = currentFragment.buildAnalytics(),
                calledFrom = MoveToNextScreenParams.CalledFrom.FACEBOOK
            )
        }
    }

    /**
     * Same pattern as onGoogleClicked, but through navigateBackEvent, which gives the Facebook
     * button the spinner via kind 1.
     */
    override fun onFacebookClicked() {
        dismissErrorPopover()

        val screenData = mssuViewModel.screenDataLiveData.value
        screenData?.let {
            if (mssuViewModel.isLoginScreen(screenData)) {
                mssuViewModel.analyticsHelper.pauseSession()
            } else if (mssuViewModel.isSignupScreen(screenData)) {
                mssuViewModel.analyticsHelper.endSession()
            }

            mssuViewModel.navigateBackEvent.value = true
        }
    }

    /**
     * Writing false makes kind 2 stop the Google spinner and re-enable all five start buttons.
     */
    override fun onTertiaryLoginClicked() {
        mssuViewModel.finishEvent.value = false
    }

    /**
     * Writing false makes kind 3 stop the Apple spinner and re-enable the start buttons.
     */
    override fun onPrimaryLoginClicked() {
        mssuViewModel.navigateForwardEvent.value = false
    }

    /**
     * Writing false makes kind 1 stop the Facebook spinner and re-enable the start buttons.
     */
    override fun onSecondaryLoginClicked() {
        mssuViewModel.navigateBackEvent.value = false
    }

    /**
     * Advances the current screen tagged CalledFrom.APPLE, with the same arguments as
     * submitCurrentScreen apart from the source.
     */
    override fun onPrimarySignupClicked() {
        currentFragment?.let { currentFragment ->
            mssuViewModel.onNextClick(
                currentFragment.screenName,
                screenUserInput = currentFragment.buildAnalytics(),
                calledFrom = MoveToNextScreenParams.CalledFrom.APPLE
            )
        }
    }

    /**
     * The email choice advances like the bottom button, tagged CalledFrom.NEXT.
     */
    override fun onEmailClicked() {
        submitCurrentScreen()
    }

    /**
     * Advances the current screen tagged CalledFrom.GOOGLE.
     */
    override fun onTertiarySignupClicked() {
        currentFragment?.let { currentFragment ->
            mssuViewModel.onNextClick(
                currentFragment.screenName,
                screenUserInput = currentFragment.buildAnalytics(),
                calledFrom = MoveToNextScreenParams.CalledFrom.GOOGLE
            )
        }
    }

    /**
     * Called for both enter and exit animations of a flow fragment. Only an enter applies the up
     * arrow that showScreen stored, so the arrow changes along with the incoming screen.
     */
    override fun onAnimationEvent(
        fragment: BaseMssuFragment<*>,
        animation: Animation,
        isEnter: Boolean
    ) {
        if (isEnter) {
            supportActionBar?.setDisplayHomeAsUpEnabled(displayHomeUp)
        }
        // Rebuilding the button state fires the screenLiveData observer, so the bottom button's
        // text, icon, visibility and enabled state match the screen now animating.
        mssuViewModel.screenLiveData.value =
            MssuBottomButtonState(mssuViewModel.currentScreenData, mssuViewModel.isNavigating)
        // This re-sends isNavigating through kind 0, so the new fragment learns whether navigation
        // is still in progress.
        mssuViewModel.isNextButtonLoading.value = mssuViewModel.isNavigating
    }

    /**
     * Removing without animation, then dropping the reference, so any later dismiss is a
     * no-op. Every user action calls this so a stale error never stays over the next screen.
     */
    private fun dismissErrorPopover() {
        errorPopover?.remove(animated = false)
        errorPopover = null
    }

    /**
     * Shared by the bottom button, the keyboard action and the email choice; any open error
     * popover is cleared before the view model sees the input.
     */
    private fun submitCurrentScreen() {
        dismissErrorPopover()
        // A local copy lets the null check smart-cast the mutable property.
        val currentFragment = currentFragment
        if (currentFragment != null) {
            mssuViewModel.onNextClick(
                currentFragment.screenName,
                screenUserInput = currentFragment.buildAnalytics(),
                calledFrom = MoveToNextScreenParams.CalledFrom.NEXT
            )
        }
    }

    // The chevron icon goes at the end of the button, every other icon at the start.
    private fun setButtonIcon(button: LoadingButton, @DrawableRes buttonIconLeft: Int) {
        // A drawable id with no matching drawable leaves both icon slots null.
        var leftIcon: Drawable? = ContextCompat.getDrawable(this, buttonIconLeft)
        var rightIcon: Drawable? = null

        // Example: the chevron ends up as (null, null, chevron, null), meaning end position; any
        // other id goes in the start slot.
        if (buttonIconLeft == R.drawable.ic_chevron_right_white_24dp) {
            rightIcon = leftIcon
            leftIcon = null
        }

        // The relative variant puts start and end in layout-direction order, so they swap in
        // right-to-left layouts.
        button.setCompoundDrawablesRelativeWithIntrinsicBounds(leftIcon, null, rightIcon, null)
    }

    companion object {
        /**
         * One class serves four LiveData, and kind picks the behaviour; only 0 to 3 are
         * constructed in onCreate. Each branch casts the value to Boolean, so a null or
         * non-Boolean emission fails the cast.
         */
        private class StateObserver(private val kind: Int, private val activity: MssuActivity) :
            Observer<Any?> {
            override fun onChanged(state: Any?) {
                when (kind) {
                    0 -> {
                        val currentFragment = activity.currentFragment
                        currentFragment?.setLoading(state as Boolean)
                    }
                    // Kinds 1, 2 and 3 differ only in which button shows the spinner; all five
                    // start buttons are disabled or re-enabled together. They have effect only
                    // while the current fragment is a StartFragmentBase, and on other screens the
                    // value is ignored.
                    1 -> {
                        val loading = state as Boolean
                        (activity.currentFragment as? StartFragmentBase)?.apply {
                            facebookButton.loadingStateEnabled = loading
                            facebookButton.isEnabled = !loading
                            googleButton.isEnabled = !loading
                            appleButton.isEnabled = !loading
                            emailButton.isEnabled = !loading
                            switchLoginSignupButton.isEnabled = !loading
                        }
                    }
                    2 -> {
                        val loading = state as Boolean
                        (activity.currentFragment as? StartFragmentBase)?.apply {
                            googleButton.loadingStateEnabled = loading
                            facebookButton.isEnabled = !loading
                            googleButton.isEnabled = !loading
                            appleButton.isEnabled = !loading
                            emailButton.isEnabled = !loading
                            switchLoginSignupButton.isEnabled = !loading
                        }
                    }
                    3 -> {
                        val loading = state as Boolean
                        (activity.currentFragment as? StartFragmentBase)?.apply {
                            appleButton.loadingStateEnabled = loading
                            facebookButton.isEnabled = !loading
                            googleButton.isEnabled = !loading
                            appleButton.isEnabled = !loading
                            emailButton.isEnabled = !loading
                            switchLoginSignupButton.isEnabled = !loading
                        }
                    }
                    else -> throw NullPointerException()
                }
            }
        }

        /**
         * Both extras are read back in onCreate on a fresh launch.
         */
        fun createIntent(
            context: Context,
            ocularContext: OcularContext,
            startOnSignup: Boolean
        ) = Intent(context, MssuActivity::class.java)
            .putExtra(EXT_START_ON_SIGNUP, startOnSignup)
            .putExtra(EXT_KEY_OCULAR_CONTEXT, ocularContext)

        /**
         * Always opens on signup; the caller gets the result under REQUEST_CODE_SIGNUP.
         */
        @JvmStatic
        fun start(activity: Activity, ocularContext: OcularContext) {
            activity.startActivityForResult(
                createIntent(activity, ocularContext, true), REQUEST_CODE_SIGNUP
            )
        }

        /**
         * The result goes to the fragment's onActivityResult rather than to its host activity.
         */
        @JvmStatic
        fun startFromFragment(fragment: Fragment, ocularContext: OcularContext) {
            fragment.startActivityForResult(
                createIntent(fragment.requireContext(), ocularContext, true),
                REQUEST_CODE_SIGNUP
            )
        }

        /**
         * Started without a request code, so the result set in finishWithResult reaches no caller.
         */
        @JvmStatic
        fun startFromActivity(activity: Activity, ocularContext: OcularContext) {
            activity.startActivity(createIntent(activity, ocularContext, true))
        }

        /**
         * Maps each error type to a message for the popover. ValidationEffect goes to the current
         * fragment instead and leaves message null, so no popover appears. Any other BaseScreen
         * subtype throws NoWhenBranchMatchedException.
         */
        private fun showError(activity: MssuActivity, error: BaseScreen) {

            var message: String? = null
            when (error) {
                is SignupCancelled -> {
                    message =
                        activity.getString(R.string.generic_networking_error)
                }
                is ProceedEffect -> {
                    message =
                        activity.getString(R.string.generic_unexpected_server_response)
                }
                is CancelEffect -> {
                    message = activity.getString(R.string.generic_internal_app_error)
                }
                is RetryEffect -> {
                    message = activity.getString(R.string.generic_unknown_error)
                }
                is ShowErrorEffect -> {
                    // This message may be null, and in that case no popover is shown.
                    message = error.message
                }
                is ValidationEffect -> {
                    // Handled by corresponding fragment
                    val currentFragment = activity.currentFragment
                    currentFragment?.onError(error)
                }
                else -> throw NoWhenBranchMatchedException()
            }

            // Show error popover
            if (message != null) {
                // The factory and both animations are built anew for each error.
                val inflater = activity.layoutInflater
                val enterAnimation = AnimationUtils.loadAnimation(activity, R.anim.popover_slide_in_top)
                val exitAnimation = AnimationUtils.loadAnimation(activity, R.anim.popover_slide_out_top)
                val popoverFactory = AutoDismissPopover(inflater, enterAnimation, exitAnimation)

                // The popover attaches to the window's content view, so it covers the whole
                // activity layout rather than just the fragment container.
                val container: ViewGroup = activity.findViewById(android.R.id.content)

                val icon = R.drawable.ic_mascot_oops_48dp
                val title = activity.getString(R.string.popover_error)
                val color = ContextCompat.getColor(activity, R.color.popover_error)
                val duration = 3 * 16

                // Stored so the next user action can remove it early through dismissErrorPopover.
                activity.errorPopover = popoverFactory.showPopover(
                    container, icon, title, message, color, duration
                )
            }
        }

        /**
         * The result carries no data Intent. RESULT_OK only when the toggle is enabled,
         * otherwise RESULT_CANCELED; callers of start and startFromFragment read it under
         * REQUEST_CODE_SIGNUP.
         */
        private fun finishWithResult(activity: MssuActivity, isSuccess: ToggleScreen) {
            activity.setResult(
                if (isSuccess.enabled) Activity.RESULT_OK else Activity.RESULT_CANCELED,
                null
            )
            activity.finish()
        }

        /**
         * Runs for each screenDataLiveData emission. Every branch follows the same rule: if
         * currentFragment already has the matching type, the screen is skipped (null); otherwise
         * it calls that screen's own analyticsHelper method and builds the fragment. Start screens
         * take no arguments, and the rest get the screen data plus the saved params.
         */
        private fun showScreen(activity: MssuActivity, screen: AnimatedMssuScreenData) {
            log(MessageTarget, TAG, "showScreen(): depth = ${screen.mssuScreenData.index}")
            log(MessageTarget, TAG, "showScreen(): screenData = ${screen.mssuScreenData}")
            log(MessageTarget, TAG, "showScreen(): screenUserInput = ${screen.mssuScreenData.params?.javaClass?.simpleName}")

            // Stored here and applied later, either below when nothing is pushed or in
            // onAnimationEvent when the new fragment enters.
            activity.displayHomeUp = screen.mssuToolbarBackButtonEnabled

            // Show the fragment for the given screen. If the corresponding fragment is already
            // showing, the new screen is ignored.
            val fragmentToPush: BaseMssuFragment<*>? = when (val screenData = screen.mssuScreenData.data) {
                is SignupStartScreen -> {
                    // Example: after rotation LoginStartScreen is redelivered while the restored
                    // LoginStartFragment is current, so this returns null and only the up arrow is
                    // updated.
                    when (activity.currentFragment) {
                        is SignupStartFragment -> {
                            log(MessageTarget, TAG, "showScreen(): SignupStartScreen MUST BE IGNORED")
                            null
                        }
                        else -> {
                            activity.analyticsHelper.trackActivityPaused(activity)
                            SignupStartFragment()
                        }
                    }
                }
                is SignupEmailPromptScreen -> {
                    when (activity.currentFragment) {
                        is SignupEmailPromptFragment -> {
                            log(MessageTarget, TAG, "showScreen(): SignupEmailPromptScreen MUST BE IGNORED")
                            null
                        }
                        else -> {
                            val userInput = screen.mssuScreenData.params
                            activity.analyticsHelper.trackActivityResult(activity)
                            SignupEmailPromptFragment.newInstance(screenData, userInput)
                        }
                    }
                }
                is SignupEmailAlreadyExistsScreen -> {
                    when (activity.currentFragment) {
                        is SignupEmailAlreadyExistsFragment -> {
                            log(
                                MessageTarget,
                                TAG,
                                "showScreen(): SignupEmailAlreadyExistsScreen MUST BE IGNORED"
                            )
                            null
                        }
                        else -> {
                            val userInput = screen.mssuScreenData.params
                            activity.analyticsHelper.trackActivityStopped(activity)
                            SignupEmailAlreadyExistsFragment.newInstance(screenData, userInput)
                        }
                    }
                }
                is SignupUsernamePromptScreen -> {
                    when (activity.currentFragment) {
                        is SignupUsernamePromptFragment -> {
                            log(
                                MessageTarget,
                                TAG,
                                "showScreen(): SignupUsernamePromptScreen MUST BE IGNORED"
                            )
                            null
                        }
                        else -> {
                            val userInput = screen.mssuScreenData.params
                            activity.analyticsHelper.trackActivitySaveState(activity)
                            SignupUsernamePromptFragment.newInstance(screenData, userInput)
                        }
                    }
                }
                is SignupPasswordPromptScreen -> {
                    when (activity.currentFragment) {
                        is SignupPasswordPromptFragment -> {
                            log(
                                MessageTarget,
                                TAG,
                                "showScreen(): SignupPasswordPromptScreen MUST BE IGNORED"
                            )
                            null
                        }
                        else -> {
                            val userInput = screen.mssuScreenData.params
                            activity.analyticsHelper.trackActivityRestored(activity)
                            SignupPasswordPromptFragment.newInstance(screenData, userInput)
                        }
                    }
                }
                is SignupRegulationAcceptanceScreen -> {
                    when (activity.currentFragment) {
                        is SignupRegulationAcceptanceFragment -> {
                            log(
                                MessageTarget,
                                TAG,
                                "showScreen(): SignupRegulationAcceptanceScreen MUST BE IGNORED"
                            )
                            null
                        }
                        else -> {
                            val userInput = screen.mssuScreenData.params
                            activity.analyticsHelper.trackActivityReferrer(activity)
                            SignupRegulationAcceptanceFragment.newInstance(
                                screenData,
                                userInput
                            )
                        }
                    }
                }
                is SignupConfirmationScreen -> {
                    when (activity.currentFragment) {
                        is SignupConfirmationFragment -> {
                            log(
                                MessageTarget,
                                TAG,
                                "showScreen(): SignupConfirmationScreen MUST BE IGNORED"
                            )
                            null
                        }
                        else -> {
                            val userInput = screen.mssuScreenData.params
                            activity.analyticsHelper.trackActivityDestroyed(activity)
                            SignupConfirmationFragment.newInstance(screenData, userInput)
                        }
                    }
                }
                is SocialSignupUsernamePromptScreen -> {
                    when (activity.currentFragment) {
                        is SocialSignupUsernamePromptFragment -> {
                            log(
                                MessageTarget,
                                TAG,
                                "showScreen(): SocialSignupUsernamePromptScreen MUST BE IGNORED"
                            )
                            null
                        }
                        else -> {
                            val userInput = screen.mssuScreenData.params
                            activity.analyticsHelper.trackActivityStarted(activity)
                            SocialSignupUsernamePromptFragment.newInstance(
                                screenData,
                                userInput
                            )
                        }
                    }
                }
                is LoginStartScreen -> {
                    when (activity.currentFragment) {
                        is LoginStartFragment -> {
                            log(MessageTarget, TAG, "showScreen(): LoginStartScreen MUST BE IGNORED")
                            null
                        }
                        else -> {
                            activity.analyticsHelper.trackActivityIntent(activity)
                            LoginStartFragment()
                        }
                    }
                }
                is LoginEmailUsernamePromptScreen -> {
                    when (activity.currentFragment) {
                        is LoginEmailUsernamePromptFragment -> {
                            log(
                                MessageTarget,
                                TAG,
                                "showScreen(): LoginEmailUsernamePromptScreen MUST BE IGNORED"
                            )
                            null
                        }
                        else -> {
                            val userInput = screen.mssuScreenData.params
                            activity.analyticsHelper.trackActivityBack(activity)
                            LoginEmailUsernamePromptFragment.newInstance(
                                screenData,
                                userInput
                            )
                        }
                    }
                }
                is LoginPasswordPromptScreen -> {
                    when (activity.currentFragment) {
                        is LoginPasswordPromptFragment -> {
                            log(
                                MessageTarget,
                                TAG,
                                "showScreen(): LoginPasswordPromptScreen MUST BE IGNORED"
                            )
                            null
                        }
                        else -> {
                            val userInput = screen.mssuScreenData.params
                            activity.analyticsHelper.trackActivityCreated(activity)

                            LoginPasswordPromptFragment.newInstance(
                                screenData,
                                userInput
                            )
                        }
                    }
                }
                is LoginForgotPasswordScreen -> {
                    when (activity.currentFragment) {
                        is LoginForgotPasswordFragment -> {
                            log(
                                MessageTarget,
                                TAG,
                                "showScreen(): LoginForgotPasswordScreen MUST BE IGNORED"
                            )
                            null
                        }
                        else -> {
                            val userInput = screen.mssuScreenData.params
                            activity.analyticsHelper.trackActivityFinish(activity)

                            LoginForgotPasswordFragment.newInstance(
                                screenData,
                                userInput
                            )
                        }
                    }
                }
                is LoginResetPasswordConfirmationScreen -> {
                    when (activity.currentFragment) {
                        is LoginResetPasswordConfirmationFragment -> {
                            log(
                                MessageTarget,
                                TAG,
                                "showScreen(): LoginResetPasswordConfirmationScreen MUST BE IGNORED"
                            )
                            null
                        }
                        else -> {
                            val userInput = screen.mssuScreenData.params
                            activity.analyticsHelper.trackActivityNavigated(activity)
                            LoginResetPasswordConfirmationFragment.newInstance(screenData, userInput)
                        }
                    }
                }
                is LoginConfirmationScreen -> {
                    when (activity.currentFragment) {
                        is LoginConfirmationFragment -> {
                            log(
                                MessageTarget,
                                TAG,
                                "showScreen(): LoginConfirmationScreen MUST BE IGNORED"
                            )
                            null
                        }
                        else -> {
                            val userInput = screen.mssuScreenData.params
                            activity.analyticsHelper.trackActivityResumed(activity)
                            LoginConfirmationFragment.newInstance(screenData, userInput)
                        }
                    }
                }
            }

            // No fragment change means no animation event will come, so the stored up-arrow state
            // is applied at once.
            if (fragmentToPush == null) {
                activity.supportActionBar?.setDisplayHomeAsUpEnabled(activity.displayHomeUp)
            } else {
                val fragmentManager = activity.supportFragmentManager

                with(fragmentManager.beginTransaction()) {
                    // INIT cross-fades: the old fragment fades out over 250 ms, and the new one
                    // waits 250 ms before fading in over 250 ms, so the two never show together.
                    when (screen.mssuAnimationType) {
                        MssuAnimationType.INIT -> {
                            val currentFragment = activity.currentFragment
                            currentFragment?.exitTransition = Fade().apply {
                                duration = 250
                            }
                            fragmentToPush.enterTransition = Fade().apply {
                                startDelay = 250
                                duration = 250
                            }
                        }
                        // setCustomAnimations applies only to operations added after it, so it
                        // must come before replace.
                        MssuAnimationType.FORWARD -> setCustomAnimations(
                            R.anim.slide_in_from_right,
                            R.anim.slide_out_by_left
                        )
                        MssuAnimationType.BACKWARD -> setCustomAnimations(
                            R.anim.slide_in_from_left,
                            R.anim.slide_out_by_right
                        )
                    }

                    // Nothing is added to the back stack; back navigation goes through the view
                    // model in onBackPressed instead.
                    replace(R.id.activity_mssu_content, fragmentToPush)

                    // commit runs asynchronously, but currentFragment is updated right away, so a
                    // duplicate emission arriving before the commit executes is still skipped.
                    commit()
                }

                activity.currentFragment = fragmentToPush
            }
        }

        private const val TAG = "MssuActivity"

        /**
         * Extra keys shared by createIntent and onCreate.
         */
        private const val EXT_START_ON_SIGNUP = "com.pelnono.presentation.extra:start_on_signup"
        private const val EXT_KEY_OCULAR_CONTEXT = "com.pelnono.presentation.extra:ocular_context"

        /**
         * Callers of start and startFromFragment compare against this code in onActivityResult.
         */
        const val REQUEST_CODE_SIGNUP = 49749
    }
}
