/*
 * Password prompt shown when signup hits an email that already has an account. It fills the title,
 * the hint and the forgot-password label from screen data. It also prefills the password the user
 * already typed, which newInstance copies into the arguments, and reports that field in analytics.
 * Validation errors appear on the input layout.
 */
package app.teldelor.fragment

import android.os.Bundle
import android.text.InputType
import android.view.View
import app.auth.flow.model.ScreenUserInput
import app.auth.flow.model.ValidationEffect
import app.badge.showKeyboard
import com.pelnono.presentation.mssu.model.SignupEmailAlreadyExistsScreen

internal class SignupEmailAlreadyExistsFragment : MssuPasswordPromptFragment<SignupEmailAlreadyExistsScreen>() {

    override val inputType: Int
        get() = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD

    override val fieldNames: Array<String> = arrayOf("password")

    override val screenName: String
        get() = SCREEN_NAME

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        titleView.text = screenData?.title
        inputLayout?.hint = screenData?.passwordHint
        forgotPasswordButton?.text = screenData?.forgotPasswordButtonLabel

        // The field is prefilled and the keyboard shown only on first creation. After a restore,
        // the field keeps its restored text instead of being reset to the argument.
        if (savedInstanceState == null) {
            inputLayout?.editText?.let {
                it.setText(arguments?.getString("arg:password"))
                it.showKeyboard()
            }
        }
    }

    override fun buildAnalytics(): ScreenUserInput {
        return ScreenUserInput(
            SCREEN_NAME,
            password = inputLayout?.editText?.text?.toString(),
        )
    }

    override fun onError(error: ValidationEffect) {
        inputLayout?.error = error.validation
    }

    companion object {
        fun newInstance(screenData: SignupEmailAlreadyExistsScreen, userInput: ScreenUserInput) = SignupEmailAlreadyExistsFragment().apply {
            arguments = Bundle().apply {
                putParcelable("arg:screen_data", screenData)
                // userInput.password may be null; getString then returns null and the field starts
                // empty.
                putString("arg:password", userInput.password)
            }
        }

        private const val SCREEN_NAME = "sign_up_email_already_exists"
    }

}
