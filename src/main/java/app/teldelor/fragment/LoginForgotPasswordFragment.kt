/*
 * Asks for the email used to reset a password, using the same input-screen base as the other login
 * prompts. The arguments carry the screen data plus the email from earlier input. On first
 * creation that email fills the field and the keyboard opens. The typed text goes back out through
 * buildAnalytics, and validation failures appear as the field's error.
 */
package app.teldelor.fragment

import android.os.Bundle
import android.view.View
import app.auth.flow.model.ScreenUserInput
import app.auth.flow.model.ValidationEffect
import app.badge.showKeyboard
import com.pelnono.presentation.mssu.model.LoginForgotPasswordScreen
import pepper.R

internal class LoginForgotPasswordFragment : MssuInputFragment<LoginForgotPasswordScreen>() {
    override val screenName = "login_forgot_password"

    /**
     * Input is capped at 254 characters.
     */
    override val maxInputLength = 254

    override val iconResId = R.drawable.ic_mascot_forgot_password_48dp

    /**
     * Only the email autofill hint is given here, unlike the login prompt, which also offers
     * username.
     */
    override val fieldNames = arrayOf(View.AUTOFILL_HINT_EMAIL_ADDRESS)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        titleView.text = screenData?.title

        inputLayout?.hint = screenData?.emailHint

        // When savedInstanceState is non-null the argument is skipped, so a recreated screen does
        // not reset what the user typed to the original email.
        if (savedInstanceState == null) {
            // Set initial value from the arguments.
            inputLayout?.editText?.let {
                it.setText(arguments?.getString("arg:email"))
                it.showKeyboard()
            }
        }
    }

    /**
     * This reads the live field text on each call, so it reflects edits made since the prefill.
     */
    override fun buildAnalytics() = ScreenUserInput(
        currentScreen = screenName,
        email = inputLayout?.editText?.text?.toString()
    )

    /**
     * This sets the error text from the validation effect; a null validation value clears the
     * error.
     */
    override fun onError(error: ValidationEffect) {
        inputLayout?.error = error.validation
    }

    companion object {
        fun newInstance(screenData: LoginForgotPasswordScreen, userInput: ScreenUserInput) = LoginForgotPasswordFragment().apply {
            arguments = Bundle().apply {
                putParcelable("arg:screen_data", screenData)
                putString("arg:email", userInput.email)
            }
        }
    }
}
