/*
 * First sign-up input screen, asking for an email address with an email keyboard type and the
 * envelope image. Its title and hint come from the screen data. On a first creation it fills the
 * field from the ARG_EMAIL argument, which is null when absent and then leaves the field empty,
 * and it opens the keyboard. The typed text is submitted as the form's email.
 */
package com.pelnono.presentation.mssu.fragment

import android.os.Bundle
import android.text.InputType
import android.view.View
import com.pelnono.presentation.mssu.model.SignupEmailPromptScreen
import app.core.common.platform.util.FragmentHelper
import app.core.domain.form.entity.FormData
import app.core.domain.form.entity.FormError
import app.core.presentation.R

class SignupEmailPromptFragment : MssuSingleTextFieldFragment<SignupEmailPromptScreen>() {

    companion object {
        const val ARG_EMAIL = "arg:email"
    }

    override val imageResId: Int = R.drawable.ic_mascot_envelope_48dp

    override val screenName: String = "sign_up_email_prompt"

    /**
     * The text class bit is combined with the email address variation flag.
     */
    override val inputType: Int = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS

    /**
     * The single required field for this screen, under the name emailAddress.
     */
    override val requiredFieldNames: Array<String> = arrayOf("emailAddress")

    override fun buildFormData(): FormData {
        // The text goes in the email slot of FormData; a missing input layout or edit text gives
        // null.
        return FormData(screenName, email = textInputLayout?.editText?.text?.toString())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        titleView.text = screenData?.title

        textInputLayout?.hint = screenData?.hint

        // Skipped on restore, so a rotation keeps whatever the user typed instead of resetting it
        // to the argument.
        if (savedInstanceState == null) {
            textInputLayout?.editText?.let { editText ->
                editText.setText(arguments?.getString(ARG_EMAIL))

                FragmentHelper.showKeyboard(editText)
            }
        }
    }

    override fun showError(error: FormError) {
        // The form error's message is placed on the email field.
        textInputLayout?.error = error.message
    }
}
