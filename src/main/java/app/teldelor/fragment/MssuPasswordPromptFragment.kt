/*
 * Base for screens that ask for the password of an existing account. It adds a forgot-password
 * link whose clicks go to the host activity when that activity implements
 * OnForgotPasswordClickListener, and it turns the field's end icon into a visibility toggle. While
 * loading, the input layout and the link are both disabled.
 */
package app.teldelor.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.resource.DrawableRes
import app.resource.LayoutResources
import app.resource.ViewIds
import com.google.android.material.textfield.TextInputLayout
import com.pelnono.presentation.mssu.model.ScreenData

internal abstract class MssuPasswordPromptFragment<out T : ScreenData> : MssuInputFragment<T>() {

    protected var forgotPasswordButton: TextView? = null

    private var forgotPasswordListener: OnForgotPasswordClickListener? = null

    override val iconResId = DrawableRes.ic_mascot_password_prompt_48dp

    override fun setLoading(loading: Boolean) {
        inputLayout?.isEnabled = !loading
        forgotPasswordButton?.isEnabled = !loading
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(
        LayoutResources.fragment_mssu_password_prompt_existing_account,
        container,
        false,
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The click lambda reads the listener only at click time. This matters because the
        // listener is assigned in onActivityCreated, which runs after this method.
        forgotPasswordButton = view
            .findViewById<TextView>(ViewIds.fragment_mssu_password_prompt_existing_account_button_forgot_password)
            .apply {
                setOnClickListener { forgotPasswordListener?.onForgotPasswordClick(this) }
            }

        inputLayout?.endIconMode = TextInputLayout.END_ICON_PASSWORD_TOGGLE
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // If the host activity does not implement the interface, the listener stays null and link
        // clicks do nothing.
        forgotPasswordListener = requireActivity() as? OnForgotPasswordClickListener
    }

    interface OnForgotPasswordClickListener {
        fun onForgotPasswordClick(view: View)
    }

}
