/*
 * Login password prompt for an existing account. It sets the title, hint and forgot-password text
 * from the screen data and adds a show/hide toggle to the field. It prefills the field once from
 * the "arg:password" argument, shows form errors on the input layout and submits the text as the
 * form's password.
 */
package com.pelnono.presentation.mssu.fragment

import android.os.Bundle
import android.view.View
import com.google.android.material.textfield.TextInputLayout
import com.pelnono.presentation.mssu.model.LoginPasswordPromptScreen
import app.badge.showKeyboard
import lib.common.domain.mssu.form.FormData
import lib.common.domain.mssu.form.FormError

class LoginPasswordPromptFragment :
    MssuPasswordPromptExistingAccountFragment<LoginPasswordPromptScreen>() {

    override val screenName = SCREEN_NAME

    override val autofillHints = arrayOf(View.AUTOFILL_HINT_PASSWORD)

    override val maxLength = 129

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        titleTextView.text = screenData?.title

        textInputLayout?.hint = screenData?.hint
        // END_ICON_PASSWORD_TOGGLE adds the eye icon that switches the field between masked and
        // plain text.
        textInputLayout?.endIconMode = TextInputLayout.END_ICON_PASSWORD_TOGGLE
        forgotPasswordView?.text = screenData?.forgotPasswordText

        // Only a fresh creation takes the argument and opens the keyboard; a recreated fragment
        // keeps whatever text was restored.
        if (savedInstanceState == null) {
            textInputLayout?.editText?.let {
                it.setText(arguments?.getString("arg:password"))
                it.showKeyboard()
            }
        }
    }

    /**
     * If the field is absent, password is null.
     */
    override fun buildFormData() = FormData(
        screenId = SCREEN_NAME, password = textInputLayout?.editText?.text?.toString()
    )

    override fun showError(formError: FormError) {
        textInputLayout?.error = formError.message
    }

    companion object {
        private const val SCREEN_NAME = "login_password_prompt"
    }
}
