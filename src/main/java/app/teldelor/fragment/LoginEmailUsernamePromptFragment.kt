package app.teldelor.fragment

import android.os.Bundle
import android.view.View
import app.auth.flow.model.ScreenUserInput
import app.auth.flow.model.ValidationEffect
import app.badge.showKeyboard
import com.pelnono.presentation.mssu.model.LoginEmailUsernamePromptScreen
import pepper.R

class LoginEmailUsernamePromptFragment : MssuFormFragment<LoginEmailUsernamePromptScreen>() {
    override val screenName = "login_email_username_prompt"

    /**
     * Input is capped at 32 characters.
     */
    override fun getMaxLength() = 32

    override fun getMascotIconRes() = R.drawable.ic_mascot_envelope_48dp

    /**
     * Both email and username hints, since the field accepts either.
     */
    override fun getAutofillHints() = arrayOf(View.AUTOFILL_HINT_EMAIL_ADDRESS, View.AUTOFILL_HINT_USERNAME)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        titleView.text = screenData?.title

        textInputLayout?.hint = screenData?.emailHint

        // Prefilled only on first creation, so text restored after recreation is not overwritten.
        if (savedInstanceState == null) {
            // Set initial value from the arguments.
            textInputLayout?.editText?.let {
                // A missing "arg:email" argument sets empty text.
                it.setText(arguments?.getString("arg:email"))
                it.showKeyboard()
            }
        }
    }

    /**
     * Text is read as typed; null only when the field view is missing.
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
