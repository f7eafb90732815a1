/*
 * Shows the social sign-up username step. It has the same structure as the plain username prompt,
 * but its screen data also carries a suggested username. The title, the hint and a per-screen
 * length limit come from the screen data. On first creation, the field is filled from the
 * arguments or else from the suggestion, and the keyboard is raised. The typed username is
 * reported through buildAnalytics, and validation errors show on the input layout.
 */
package app.teldelor.fragment

import android.os.Bundle
import android.text.InputFilter
import android.view.View
import app.auth.flow.model.ScreenUserInput
import app.auth.flow.model.ValidationEffect
import app.badge.showKeyboard
import app.resource.DrawableRes
import com.pelnono.presentation.mssu.model.SocialSignupUsernamePromptScreen

internal class SocialSignupUsernamePromptFragment : MssuInputFragment<SocialSignupUsernamePromptScreen>() {

    override val screenName = "social_sign_up_username_prompt"

    override val maxInputLength = 96

    override val fieldNames = arrayOf(View.AUTOFILL_HINT_USERNAME)

    override val iconResId = DrawableRes.ic_mascot_signup_username_prompt_48dp

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val edit = inputLayout?.editText

        screenData?.also { screen ->
            titleView.text = screen.title

            inputLayout?.hint = screen.usernameHint
            // The screen's usernameMaxCharacterCount replaces any earlier filters. A suggestion
            // longer than this limit is cut by the filter when setText runs.
            edit?.filters = arrayOf(
                InputFilter.LengthFilter(screen.usernameMaxCharacterCount)
            )
        }
        // Skipped after a restore, so text the user edited is not reset to the argument or the
        // suggestion.
        if (savedInstanceState == null) {
            // Falls back to the suggested username when no username was passed in the arguments
            edit?.setText(arguments?.getString("arg:username") ?: screenData?.suggestedUsername)

            edit?.showKeyboard()
        }
    }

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
         * If userInput.username is null, getString later returns null and the elvis falls through
         * to suggestedUsername. A non-null username, even an empty one, wins over the suggestion.
         */
        fun newInstance(screenData: SocialSignupUsernamePromptScreen, userInput: ScreenUserInput) = SocialSignupUsernamePromptFragment().apply {
            arguments = Bundle().apply {
                putParcelable("arg:screen_data", screenData)
                putString("arg:username", userInput.username)
            }
        }
    }
}
