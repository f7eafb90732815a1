/*
 * Screen shown when the email entered for sign-up already belongs to an account; it asks for that
 * account's password. The title, hint and forgot-password text come from its screen data. On a
 * first creation it fills the field from the ARG_PASSWORD argument and opens the keyboard. It
 * submits the typed text as the form's password.
 */
package com.pelnono.presentation.mssu.fragment

import android.os.Bundle
import android.text.InputType
import android.view.View
import com.pelnono.presentation.mssu.model.SignupEmailAlreadyExistsScreen
import app.core.common.platform.util.FragmentHelper
import app.core.domain.form.entity.FormData
import app.core.domain.form.entity.FormError

class SignupEmailAlreadyExistsFragment : MssuPasswordPromptExistingAccountFragment<SignupEmailAlreadyExistsScreen>() {

    companion object {
        const val ARG_PASSWORD = "arg:password"
    }

    override val screenName: String = "sign_up_email_already_exists"

    override val inputType: Int = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD

    override val requiredFieldNames: Array<String> = arrayOf("password")

    override fun buildFormData(): FormData {
        // A null anywhere in the chain, such as a missing input layout or edit text, gives a null
        // password.
        return FormData(screenName, password = textInputLayout?.editText?.text?.toString())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        titleView.text = screenData?.title

        textInputLayout?.hint = screenData?.hint

        forgotPasswordView?.text = screenData?.forgotPasswordText

        // Skipped on restore, so the argument does not replace what the field holds after a
        // rotation.
        if (savedInstanceState == null) {
            textInputLayout?.editText?.let { editText ->
                editText.setText(arguments?.getString(ARG_PASSWORD))

                FragmentHelper.showKeyboard(editText)
            }
        }
    }

    override fun showError(error: FormError) {
        // The error message is shown on the single password field.
        textInputLayout?.error = error.message
    }
}
