/*
 * Login prompt for an email address or username, built on the single-text-field base. It sets the
 * title and hint from the screen data and prefills the field from the "arg:email" argument on
 * first creation. It shows form errors on the input layout and submits the typed text as the
 * form's email.
 */
package com.pelnono.presentation.mssu.fragment

import android.os.Bundle
import android.view.View
import com.pelnono.presentation.mssu.model.LoginEmailUsernamePromptScreen
import app.badge.showKeyboard
import lib.common.domain.mssu.form.FormData
import lib.common.domain.mssu.form.FormError
import lib.common.presentation.R

class LoginEmailUsernamePromptFragment :
    MssuSingleTextFieldFragment<LoginEmailUsernamePromptScreen>() {

    override val screenName = SCREEN_NAME

    override val imageResId = R.drawable.ic_mascot_envelope_48dp

    /**
     * The two hints let autofill offer either a saved email or a saved username for the one field.
     */
    override val autofillHints = arrayOf(View.AUTOFILL_HINT_EMAIL_ADDRESS, View.AUTOFILL_HINT_USERNAME)

    override val maxLength = 32

    override fun showError(formError: FormError) {
        textInputLayout?.error = formError.message
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        titleTextView.text = screenData?.title

        textInputLayout?.hint = screenData?.hint

        // Prefill only on first creation; after recreation the field keeps its restored text, so
        // the argument never overwrites what the user typed and the keyboard is not forced open
        // again.
        if (savedInstanceState == null) {
            textInputLayout?.editText?.let {
                it.setText(arguments?.getString("arg:email"))
                it.showKeyboard()
            }
        }
    }

    /**
     * A username is also sent in the email slot; if the view is gone, email is null.
     */
    override fun buildFormData() = FormData(
        screenId = SCREEN_NAME, email = textInputLayout?.editText?.text?.toString()
    )

    companion object {
        private const val SCREEN_NAME = "login_email_username_prompt"
    }
}
