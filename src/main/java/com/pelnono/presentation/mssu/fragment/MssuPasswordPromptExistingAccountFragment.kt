/*
 * Password screen for an account that already exists. It inflates its own layout, shows the
 * password mascot image, turns on the password visibility toggle and wires up a forgot-password
 * text view. A tap on that view goes through ForgotPasswordClickListener to the host activity, but
 * only if the activity implements ForgotPasswordListener. That listener is looked up in
 * onActivityCreated, so a tap before then finds it null and is ignored.
 */
package com.pelnono.presentation.mssu.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.pelnono.presentation.mssu.model.ScreenData
import app.core.presentation.R

abstract class MssuPasswordPromptExistingAccountFragment<T : ScreenData> : MssuSingleTextFieldFragment<T>() {

    override val imageResId: Int = R.drawable.ic_mascot_password_prompt_48dp

    /**
     * Null until onViewCreated has run; subclasses set its text after calling super.
     */
    protected var forgotPasswordView: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_mssu_password_prompt_existing_account, container, false)
    }

    override fun setInputsEnabled(enabled: Boolean) {
        textInputLayout?.isEnabled = !enabled
        forgotPasswordView?.isEnabled = !enabled
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The click listener holds the fragment rather than the activity listener, so it reads
        // forgotPasswordListener at tap time and sees the value assigned later in
        // onActivityCreated.
        forgotPasswordView = view
            .findViewById<TextView>(R.id.fragment_mssu_password_prompt_existing_account_button_forgot_password)
            .also { it.setOnClickListener(ForgotPasswordClickListener(it, this)) }

        textInputLayout?.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE)
    }

    private var forgotPasswordListener: ForgotPasswordListener? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        forgotPasswordListener = requireActivity() as? ForgotPasswordListener
    }

    interface ForgotPasswordListener {
        fun onForgotPasswordClick(view: View)
    }

    class ForgotPasswordClickListener(
        val forgotPasswordTextView: TextView,
        val fragment: MssuPasswordPromptExistingAccountFragment<*>
    ) : View.OnClickListener {
        override fun onClick(clickedView: View) {
            // Passes the stored text view rather than clickedView; since this listener is attached
            // only to that view, both are the same object.
            fragment.forgotPasswordListener?.onForgotPasswordClick(forgotPasswordTextView)
        }
    }
}
