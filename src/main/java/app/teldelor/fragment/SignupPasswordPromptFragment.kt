/*
 * Asks the user to choose a password during signup. The shared input field gets a password input
 * type and a visibility-toggle end icon. Any password carried over in the arguments is prefilled
 * on first creation, and the field's text is reported in analytics. Unlike
 * MssuPasswordPromptFragment, this screen has no forgot-password link.
 */
package app.teldelor.fragment

import android.os.Bundle
import android.text.InputType
import android.view.View
import app.auth.flow.model.ScreenUserInput
import app.auth.flow.model.ValidationEffect
import app.badge.showKeyboard
import app.resource.DrawableRes
import com.google.android.material.textfield.TextInputLayout
import com.pelnono.presentation.mssu.model.SignupPasswordPromptScreen

internal class SignupPasswordPromptFragment : MssuInputFragment<SignupPasswordPromptScreen>() {

    override val iconResId = DrawableRes.ic_mascot_password_prompt_48dp

    override val fieldNames: Array<String> = arrayOf("password")

    override val inputType: Int
        get() = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD

    override val screenName: String
        get() = SCREEN_NAME

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        titleView.text = screenData?.title
        inputLayout?.hint = screenData?.passwordHint
        // The toggle lets the user reveal the masked text; the masking itself comes from the
        // password variation in inputType.
        inputLayout?.endIconMode = TextInputLayout.END_ICON_PASSWORD_TOGGLE

        // Guarded so that a restored view keeps its current text and the keyboard is raised only
        // on first display.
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
        fun newInstance(screenData: SignupPasswordPromptScreen, userInput: ScreenUserInput) = SignupPasswordPromptFragment().apply {
            arguments = Bundle().apply {
                putParcelable("arg:screen_data", screenData)
                // userInput.password may be null; getString then returns null and the field starts
                // empty.
                putString("arg:password", userInput.password)
            }
        }

        private const val SCREEN_NAME = "sign_up_password_prompt"
    }

}
