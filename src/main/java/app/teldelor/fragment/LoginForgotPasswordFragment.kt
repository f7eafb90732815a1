package app.teldelor.fragment

import android.os.Bundle
import android.view.View
import app.auth.flow.model.ScreenUserInput
import app.auth.flow.model.ValidationEffect
import app.badge.showKeyboard
import com.pelnono.presentation.mssu.model.LoginForgotPasswordScreen
import pepper.R

/**
 * Forgot-password screen; collects the email to send into the emailUsername field.
 */
class LoginForgotPasswordFragment : MssuFormFragment<LoginForgotPasswordScreen>() {
    override val screenName = "login_forgot_password"

    /**
     * Input is capped at 32 characters.
     */
    override fun getMaxLength() = 32

    override fun getMascotIconRes() = R.drawable.ic_mascot_forgot_password_48dp

    /**
     * Only the email hint, unlike the login prompt which also accepts usernames.
     */
    override fun getAutofillHints() = arrayOf(View.AUTOFILL_HINT_EMAIL_ADDRESS)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        titleView.text = screenData?.title

        textInputLayout?.hint = screenData?.emailHint

        // Prefilled from "arg:email" only on first creation, keeping restored input after
        // recreation.
        if (savedInstanceState == null) {
            // Set initial value from the arguments.
            textInputLayout?.editText?.let {
                it.setText(arguments?.getString("arg:email"))
                it.showKeyboard()
            }
        }
    }

    /**
     * The email is sent as emailUsername, the same field the login prompt uses.
     */
    override fun buildFormData() = ScreenUserInput(
        screenName = screenName,
        emailUsername = textInputLayout?.editText?.text?.toString()
    )

    override fun showError(error: ValidationEffect) {
        textInputLayout?.error = error.validation
    }

    companion object
}
