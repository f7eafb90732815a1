/*
 * Asks for a username on a single text field screen. On view creation it takes the title, hint and
 * length filter from screenData. On a first creation it also prefills the field from the arguments
 * and focuses it. buildFormData sends the typed text as the username, and showError puts form
 * errors on the text input layout.
 */
package com.pelnono.presentation.mssu.fragment

import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.widget.EditText
import com.pelnono.presentation.mssu.model.SignupUsernamePromptScreen
import app.common.base.android.util.AndroidUtils
import app.common.domain.signup.model.FormError
import app.common.domain.signup.model.FormData
import app.common.presentation.R

class SignupUsernamePromptFragment : MssuSingleTextFieldFragment<SignupUsernamePromptScreen>() {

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
            // The filter uses screenData's maxLength, not the 96 declared above; with null
            // screenData no filter is set here.
            editText?.filters = arrayOf(InputFilter.LengthFilter(it.maxLength))
        }

        if (savedInstanceState == null && editText != null) {
            // A missing argument passes null, which leaves the field empty. Skipping this on
            // restore keeps the text the user had typed.
            editText.setText(arguments?.getString(ARG_USERNAME))
            AndroidUtils.focus(editText)
        }
    }

    override fun showError(error: FormError) {
        textInputLayout?.error = error.message
    }

    override fun buildFormData(): FormData {
        // This is null only when the layout or its edit text is absent; an empty field gives an
        // empty string.
        val typedText = textInputLayout?.editText?.text?.toString()

        return FormData(screenName = screenName, username = typedText)
    }

    companion object {
        private const val screenName = "sign_up_username_prompt"
        private const val ARG_USERNAME = "arg:username"
    }
}
