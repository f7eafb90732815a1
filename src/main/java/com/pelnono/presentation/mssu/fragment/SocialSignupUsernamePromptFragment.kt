/*
 * Asks for a username on a single text field for sign-up through a social provider. The title,
 * hint and length filter come from screenData. On a first creation the field is prefilled from the
 * username argument or, if that is missing, from the screen's defaultUsername, and it is then
 * focused. buildFormData sends the typed text under this screen's own id.
 */
package com.pelnono.presentation.mssu.fragment

import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.widget.EditText
import com.pelnono.presentation.mssu.model.SocialSignupUsernamePromptScreen
import app.common.base.android.util.AndroidUtils
import app.common.domain.signup.model.FormData
import app.common.presentation.R

class SocialSignupUsernamePromptFragment : MssuSingleTextFieldFragment<SocialSignupUsernamePromptScreen>() {

    override val imageResId: Int
        get() = R.drawable.ic_mascot_signup_username_prompt_48dp
    override val screenName: String = Companion.screenName
    override val maxLength: Int = 96
    override val fieldNames: Array<String> = arrayOf("username")

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val editText: EditText? = textInputLayout?.editText

        screenData?.let {
            titleView.text = it.title
            textInputLayout?.hint = it.hint
            // The length filter comes from screenData.maxLength rather than the 96 declared above,
            // and none is set when screenData is null.
            editText?.filters = arrayOf(InputFilter.LengthFilter(it.maxLength))
        }

        if (savedInstanceState == null && editText != null) {
            // The argument takes priority: with arg:username absent and defaultUsername present,
            // the default fills the field. With neither, null is set and the field stays empty.
            editText.setText(
                    arguments?.getString(ARG_USERNAME)
                            ?: screenData?.defaultUsername
            )
            AndroidUtils.focus(editText)
        }
    }

    override fun buildFormData(): FormData {
        // The value is null only if the layout or its edit text is missing.
        val typedText = textInputLayout?.editText?.text?.toString()

        return FormData(screenName = screenName, username = typedText)
    }

    companion object {
        private const val screenName = "social_sign_up_username_prompt"
        private const val ARG_USERNAME = "arg:username"
    }
}
