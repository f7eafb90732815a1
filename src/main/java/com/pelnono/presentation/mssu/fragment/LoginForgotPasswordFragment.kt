/*
 * Forgot-password screen that asks for an email address, using the single-text-field base. The
 * title and hint come from the screen data, the field is prefilled once from the "arg:email"
 * argument, errors appear on the input layout, and the text is submitted as the form's email.
 */
package com.pelnono.presentation.mssu.fragment

import android.os.Bundle
import android.view.View
import com.pelnono.presentation.mssu.model.LoginForgotPasswordScreen
import app.badge.showKeyboard
import lib.common.domain.mssu.form.FormData
import lib.common.domain.mssu.form.FormError
import lib.common.presentation.R

class LoginForgotPasswordFragment : MssuSingleTextFieldFragment<LoginForgotPasswordScreen>() {

    override val screenName = SCREEN_NAME

    override val imageResId = R.drawable.ic_mascot_forgot_password_48dp

    override val autofillHints = arrayOf(View.AUTOFILL_HINT_EMAIL_ADDRESS)

    override val maxLength = 254

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        titleTextView.text = screenData?.title

        textInputLayout?.hint = screenData?.hint

        // When savedInstanceState is non-null, the restored field text is kept instead of the
        // argument, and the keyboard is not shown again.
        if (savedInstanceState == null) {
            textInputLayout?.editText?.let {
                it.setText(arguments?.getString("arg:email"))
                it.showKeyboard()
            }
        }
    }

    override fun showError(formError: FormError) {
        textInputLayout?.error = formError.message
    }

    /**
     * If the text field or its layout is missing, the form is built with a null email.
     */
    override fun buildFormData() = FormData(
        screenId = SCREEN_NAME, email = textInputLayout?.editText?.text?.toString()
    )

    companion object {

        private const val SCREEN_NAME = "login_forgot_password"
    }
}
