/*
 * Asks for the email address during signup. newInstance stores the screen data and any email
 * already entered in the arguments. On first creation the field is prefilled with that email and
 * the keyboard is shown. buildAnalytics reads the field's current text back into ScreenUserInput,
 * and validation errors are set on the input layout.
 */
package app.teldelor.fragment

import android.os.Bundle
import android.text.InputType
import android.view.View
import app.auth.flow.model.ScreenUserInput
import app.auth.flow.model.ValidationEffect
import app.badge.showKeyboard
import app.resource.DrawableRes
import com.pelnono.presentation.mssu.model.SignupEmailPromptScreen

internal class SignupEmailPromptFragment : MssuInputFragment<SignupEmailPromptScreen>() {

    override val iconResId = DrawableRes.ic_mascot_envelope_48dp

    override val fieldNames: Array<String> = arrayOf("emailAddress")

    /**
     * The text class combined with the email variation flag.
     */
    override val inputType: Int
        get() = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS

    override val screenName: String
        get() = SCREEN_NAME

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        titleView.text = screenData?.title
        inputLayout?.hint = screenData?.emailHint

        // Guarded so that a restored field is not overwritten with the original argument and the
        // keyboard does not reopen on every rotation.
        if (savedInstanceState == null) {
            inputLayout?.editText?.let {
                it.setText(arguments?.getString("arg:email"))
                it.showKeyboard()
            }
        }
    }

    /**
     * The email is an empty string when the field is blank, and null only when the input layout or
     * its EditText is absent.
     */
    override fun buildAnalytics(): ScreenUserInput {
        return ScreenUserInput(
            SCREEN_NAME,
            email = inputLayout?.editText?.text?.toString(),
        )
    }

    override fun onError(error: ValidationEffect) {
        inputLayout?.error = error.validation
    }

    companion object {
        fun newInstance(screenData: SignupEmailPromptScreen, userInput: ScreenUserInput) = SignupEmailPromptFragment().apply {
            arguments = Bundle().apply {
                putParcelable("arg:screen_data", screenData)
                putString("arg:email", userInput.email)
            }
        }

        private const val SCREEN_NAME = "sign_up_email_prompt"
    }

}
