/*
 * Sign-up screen asking for a new password, with the password mascot image, a password input type
 * and a visibility toggle. Its title and hint come from the screen data. On a first creation it
 * fills the field from the ARG_PASSWORD argument and opens the keyboard. The typed text is
 * submitted as the form's password.
 */
package com.pelnono.presentation.mssu.fragment

import android.os.Bundle
import android.text.InputType
import android.view.View
import com.google.android.material.textfield.TextInputLayout
import com.pelnono.presentation.mssu.model.SignupPasswordPromptScreen
import app.core.common.platform.util.FragmentHelper
import app.core.domain.form.entity.FormData
import app.core.domain.form.entity.FormError
import app.core.presentation.R

class SignupPasswordPromptFragment : MssuSingleTextFieldFragment<SignupPasswordPromptScreen>() {

    companion object {
        const val ARG_PASSWORD = "arg:password"
    }

    override val imageResId: Int = R.drawable.ic_mascot_password_prompt_48dp

    override val screenName: String = "sign_up_password_prompt"

    /**
     * The password variation hides the typed characters; the end icon set in onViewCreated lets
     * the user reveal them.
     */
    override val inputType: Int = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD

    override val requiredFieldNames: Array<String> = arrayOf("password")

    override fun buildFormData(): FormData {
        // Sends the field's text as the password; a null anywhere in the chain gives a null
        // password.
        return FormData(screenName, password = textInputLayout?.editText?.text?.toString())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        titleView.text = screenData?.title

        textInputLayout?.hint = screenData?.hint

        // Set after super.onViewCreated, because textInputLayout is null before the base class has
        // assigned it there.
        textInputLayout?.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE)

        // Only on a first creation, so a restore does not overwrite the field with the argument or
        // reopen the keyboard.
        if (savedInstanceState == null) {
            textInputLayout?.editText?.let { editText ->
                editText.setText(arguments?.getString(ARG_PASSWORD))

                FragmentHelper.showKeyboard(editText)
            }
        }
    }

    override fun showError(error: FormError) {
        // The error message is shown under the password field.
        textInputLayout?.error = error.message
    }
}
