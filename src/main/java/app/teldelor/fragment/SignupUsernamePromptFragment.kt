/*
 * Shows the sign-up username step. After the base view setup, it fills the title, the hint and a
 * per-screen length limit from the screen data. It pre-fills the field from the arguments only on
 * first creation and reports the typed username through buildAnalytics. Validation errors appear
 * on the input layout. newInstance packs the screen data and any earlier username into the
 * arguments, so the step can be rebuilt with its previous value.
 */
package app.teldelor.fragment

import android.os.Bundle
import android.text.InputFilter
import android.view.View
import app.auth.flow.model.ScreenUserInput
import app.auth.flow.model.ValidationEffect
import app.badge.showKeyboard
import app.resource.DrawableRes
import com.pelnono.presentation.mssu.model.SignupUsernamePromptScreen

internal class SignupUsernamePromptFragment : MssuInputFragment<SignupUsernamePromptScreen>() {

    override val screenName = "sign_up_username_prompt"

    override val maxInputLength = 96

    override val fieldNames = arrayOf(View.AUTOFILL_HINT_USERNAME)

    override val iconResId = DrawableRes.ic_mascot_signup_username_prompt_48dp

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val edit = inputLayout?.editText

        screenData?.also { screen ->
            titleView.text = screen.title

            inputLayout?.hint = screen.usernameHint
            // This replaces any existing filters on the field. A screen count of 30 stops typing
            // at 30 characters, and this filter is set apart from maxInputLength.
            edit?.filters = arrayOf(
                InputFilter.LengthFilter(screen.usernameMaxCharacterCount)
            )
        }
        // Pre-filling only when there is no saved state keeps a restored instance from overwriting
        // what the user had typed with the original argument.
        if (savedInstanceState == null) {
            edit?.setText(arguments?.getString("arg:username"))

            edit?.showKeyboard()
        }
    }

    /**
     * The current field text is read at call time, so the analytics input reflects the latest
     * edit. It is null only when the layout or its EditText is missing.
     */
    override fun buildAnalytics(): ScreenUserInput {
        return ScreenUserInput(
            currentScreen = screenName,
            username = inputLayout?.editText?.text?.toString()
        )
    }

    override fun onError(error: ValidationEffect) {
        inputLayout?.error = error.validation
    }

    companion object {
        /**
         * A null username in userInput is stored as null, so the field starts empty.
         */
        fun newInstance(screenData: SignupUsernamePromptScreen, userInput: ScreenUserInput) = SignupUsernamePromptFragment().apply {
            arguments = Bundle().apply {
                putParcelable("arg:screen_data", screenData)
                putString("arg:username", userInput.username)
            }
        }
    }
}
