package app.teldelor.fragment

import android.os.Bundle
import android.view.View
import app.auth.flow.model.ScreenUserInput
import app.auth.flow.model.ValidationEffect
import app.badge.showKeyboard
import com.google.android.material.textfield.TextInputLayout
import com.pelnono.presentation.mssu.model.LoginPasswordPromptScreen

class LoginPasswordPromptFragment : MssuPasswordPromptFragment<LoginPasswordPromptScreen>() {
    override val screenName = "login_password_prompt"

    /**
     * Password input is capped at 129 characters.
     */
    override fun getMaxLength() = 129

    override fun getAutofillHints() = arrayOf(View.AUTOFILL_HINT_PASSWORD)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        titleView.text = screenData?.title

        textInputLayout?.hint = screenData?.passwordHint
        // Adds the show/hide toggle so the masked password can be checked.
        textInputLayout?.endIconMode = TextInputLayout.END_ICON_PASSWORD_TOGGLE

        forgotPasswordButton?.text = screenData?.forgotPasswordButtonLabel

        // The password is prefilled only on first creation so restored input is not replaced; a
        // missing argument leaves it empty.
        if (savedInstanceState == null) {
            // Set initial value from the arguments.
            textInputLayout?.editText?.let {
                it.setText(arguments?.getString("arg:password"))
                it.showKeyboard()
            }
        }
    }

    /**
     * Only the password is sent; null when the field view is missing.
     */
    override fun buildFormData() = ScreenUserInput(
        screenName = screenName,
        password = textInputLayout?.editText?.text?.toString()
    )

    override fun showError(error: ValidationEffect) {
        textInputLayout?.error = error.validation
    }

    companion object
}
