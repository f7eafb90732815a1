/*
 * Collects an email address or username for login on top of MssuInputFragment. newInstance puts
 * the screen data and any email already entered into the arguments. onViewCreated sets the title
 * and hint from that screen data, and on first creation it also prefills the field and opens the
 * keyboard. buildAnalytics reports the field's current text as the email, and onError shows the
 * validation message under the field.
 */
package app.teldelor.fragment

import android.os.Bundle
import android.view.View
import app.auth.flow.model.ScreenUserInput
import app.auth.flow.model.ValidationEffect
import app.badge.showKeyboard
import com.pelnono.presentation.mssu.model.LoginEmailUsernamePromptScreen
import pepper.R

internal class LoginEmailUsernamePromptFragment : MssuInputFragment<LoginEmailUsernamePromptScreen>() {
    override val screenName = "login_email_username_prompt"

    /**
     * The field accepts at most 32 characters here, which is shorter than the 254 allowed on the
     * forgot-password screen.
     */
    override val maxInputLength = 32

    override val iconResId = R.drawable.ic_mascot_envelope_48dp

    /**
     * Two autofill hints are given for one field, so an autofill service may offer either a saved
     * email address or a username.
     */
    override val fieldNames = arrayOf(View.AUTOFILL_HINT_EMAIL_ADDRESS, View.AUTOFILL_HINT_USERNAME)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        titleView.text = screenData?.title

        inputLayout?.hint = screenData?.emailHint

        // The field is prefilled only when there is no saved state, so recreating the fragment
        // does not reset the field to the argument value.
        if (savedInstanceState == null) {
            // Set initial value from the arguments.
            inputLayout?.editText?.let {
                it.setText(arguments?.getString("arg:email"))
                it.showKeyboard()
            }
        }
    }

    /**
     * The email is null when the input layout or its EditText is missing; otherwise it is the
     * current text, which may be empty.
     */
    override fun buildAnalytics() = ScreenUserInput(
        currentScreen = screenName,
        email = inputLayout?.editText?.text?.toString()
    )

    override fun onError(error: ValidationEffect) {
        inputLayout?.error = error.validation
    }

    companion object {
        fun newInstance(screenData: LoginEmailUsernamePromptScreen, userInput: ScreenUserInput) = LoginEmailUsernamePromptFragment().apply {
            arguments = Bundle().apply {
                putParcelable("arg:screen_data", screenData)
                putString("arg:email", userInput.email)
            }
        }
    }
}
