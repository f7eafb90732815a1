/*
 * Prompts for the login password on top of MssuPasswordPromptFragment. The screen data supplies
 * the title, hint and forgot-password button label, and the show/hide toggle is turned on. Any
 * password from earlier input travels in the arguments and is restored into the field on first
 * creation only. buildAnalytics sends the field text back as the password, and onError displays
 * validation messages on the field.
 */
package app.teldelor.fragment

import android.os.Bundle
import android.view.View
import app.auth.flow.model.ScreenUserInput
import app.auth.flow.model.ValidationEffect
import app.badge.showKeyboard
import com.google.android.material.textfield.TextInputLayout
import com.pelnono.presentation.mssu.model.LoginPasswordPromptScreen

internal class LoginPasswordPromptFragment : MssuPasswordPromptFragment<LoginPasswordPromptScreen>() {
    override val screenName = "login_password_prompt"

    /**
     * The field accepts at most 129 characters.
     */
    override val maxInputLength = 129

    override val fieldNames = arrayOf(View.AUTOFILL_HINT_PASSWORD)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        titleView.text = screenData?.title

        inputLayout?.hint = screenData?.passwordHint
        // END_ICON_PASSWORD_TOGGLE adds the eye icon that switches the field between hidden and
        // visible text.
        inputLayout?.endIconMode = TextInputLayout.END_ICON_PASSWORD_TOGGLE

        // forgotPasswordButton is nullable here, so the label is skipped when the view is absent.
        forgotPasswordButton?.text = screenData?.forgotPasswordButtonLabel

        // The prefill happens only without saved state, so the password restored from arguments
        // does not overwrite text typed before recreation.
        if (savedInstanceState == null) {
            // Set initial value from the arguments.
            inputLayout?.editText?.let {
                it.setText(arguments?.getString("arg:password"))
                it.showKeyboard()
            }
        }
    }

    override fun buildAnalytics() = ScreenUserInput(
        currentScreen = screenName,
        password = inputLayout?.editText?.text?.toString()
    )

    override fun onError(error: ValidationEffect) {
        inputLayout?.error = error.validation
    }

    companion object {
        /**
         * userInput.password may be null, and then the field starts empty.
         */
        fun newInstance(screenData: LoginPasswordPromptScreen, userInput: ScreenUserInput) = LoginPasswordPromptFragment().apply {
            arguments = Bundle().apply {
                putParcelable("arg:screen_data", screenData)
                putString("arg:password", userInput.password)
            }
        }
    }
}
