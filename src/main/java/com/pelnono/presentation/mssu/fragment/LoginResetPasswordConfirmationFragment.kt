/*
 * Static confirmation shown after a password reset. It inflates its own layout, finds the title
 * view and the two section views, and fills them from the screen data. It has no inputs, so
 * setInputsEnabled does nothing and the form it builds holds only the screen id.
 */
package com.pelnono.presentation.mssu.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.pelnono.presentation.mssu.model.LoginResetPasswordConfirmationScreen
import lib.common.domain.mssu.form.FormData
import lib.common.presentation.R

class LoginResetPasswordConfirmationFragment :
    MssuFragment<LoginResetPasswordConfirmationScreen>() {

    override val screenName = SCREEN_NAME

    /**
     * These three views are assigned in onViewCreated; touching them before that throws, because
     * they are lateinit.
     */
    lateinit var titleTextView: TextView
    lateinit var firstSectionTextView: TextView
    lateinit var secondSectionTextView: TextView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.fragment_mssu_login_reset_password_confirmation, container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        titleTextView = view.findViewById(R.id.fragment_mssu_text_title)
        firstSectionTextView = view.findViewById(R.id.fragment_mssu_text_section_1)
        secondSectionTextView = view.findViewById(R.id.fragment_mssu_text_section_2)

        // When screenData is null, each TextView receives null and shows empty text.
        titleTextView.text = screenData?.title
        firstSectionTextView.text = screenData?.firstSection
        secondSectionTextView.text = screenData?.secondSection
    }

    /**
     * No field values are sent; the screen id alone tells which step was confirmed.
     */
    override fun buildFormData() = FormData(screenId = SCREEN_NAME)

    override fun setInputsEnabled(enabled: Boolean) {
        // Nothing to set
    }

    companion object {
        private const val SCREEN_NAME = "login_reset_password_confirmation"
    }
}
