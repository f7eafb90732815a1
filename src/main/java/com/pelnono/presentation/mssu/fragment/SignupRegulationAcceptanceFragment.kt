/*
 * Shows a sign-up step where the user ticks a checkbox to accept regulations, with buttons that
 * open the privacy policy and terms of use destinations given by screenData. onViewCreated finds
 * the three views, fills their text from screenData, stores them in fields and wires the
 * listeners. setInputsEnabled, buildFormData and showError then work through those stored fields.
 * A change to the box clears any error that showError put on it. The box starts checked only on a
 * first creation whose arguments carry the accept flag.
 */
package com.pelnono.presentation.mssu.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import com.pelnono.presentation.mssu.model.SignupRegulationAcceptanceScreen
import app.common.base.android.util.AndroidUtils
import app.common.domain.signup.model.FormError
import app.common.domain.signup.model.FormData
import app.common.presentation.R
import app.common.presentation.navigation.DestinationUtilsBridge
import javax.inject.Inject

class SignupRegulationAcceptanceFragment :
        MssuIntermediateFragment<SignupRegulationAcceptanceScreen>() {

    @Inject
    lateinit var destinationUtilsBridge: DestinationUtilsBridge

    /**
     * These view fields are nullable, so setInputsEnabled, buildFormData and showError do nothing
     * until onViewCreated has stored the views.
     */
    private var privacyPolicyButton: Button? = null
    private var termsOfUseButton: Button? = null
    private var checkBox: CheckBox? = null

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so destinationUtilsBridge is set well before any
        // button click can use it.
        AndroidUtils.inject(this)
        super.onAttach(context)
    }

    override val screenName: String
        get() = Companion.screenName
    override val imageResId: Int
        get() = R.drawable.ic_mascot_nerd_48dp

    /**
     * The parameter means disabled, so each view gets its negation: passing true turns off both
     * buttons and the checkbox.
     */
    override fun setInputsEnabled(disabled: Boolean) {
        privacyPolicyButton?.isEnabled = !disabled
        termsOfUseButton?.isEnabled = !disabled
        checkBox?.isEnabled = !disabled
    }

    override fun buildFormData(): FormData {
        // acceptsRegulations is null rather than false when the checkbox was never stored, for
        // example before onViewCreated.
        return FormData(screenName, acceptsRegulations = checkBox?.isChecked)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_mssu_regulation_acceptance, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val checkBox = view.findViewById<CheckBox>(R.id.fragment_mssu_regulation_acceptance_checkbox)
        checkBox.text = screenData?.checkBoxText
        this.checkBox = checkBox

        val privacyPolicyButton =
                view.findViewById<Button>(R.id.fragment_mssu_regulation_acceptance_button_privacy_policy)
        privacyPolicyButton.text = screenData?.privacyPolicyText
        this.privacyPolicyButton = privacyPolicyButton

        val termsOfUseButton =
                view.findViewById<Button>(R.id.fragment_mssu_regulation_acceptance_button_terms_of_use)
        termsOfUseButton.text = screenData?.termsOfUseText
        this.termsOfUseButton = termsOfUseButton

        titleView.text = screenData?.title

        // Any change of checked state clears the error set by showError, including the
        // programmatic check at the end of this method.
        checkBox.setOnCheckedChangeListener { checkBox, _ -> checkBox.error = null }
        privacyPolicyButton.setOnClickListener {
            // If screenData or its destination is null, the click does nothing; both buttons pass
            // the same flags and the same two labels.
            screenData?.privacyPolicyDestination?.let {
                destinationUtilsBridge.openDestination(
                        requireContext(),
                        false, false,
                        it, "signup_regulations", "link"
                )
            }
        }
        termsOfUseButton.setOnClickListener {
            screenData?.termsOfUseDestination?.let {
                destinationUtilsBridge.openDestination(
                        requireContext(),
                        false,
                        false,
                        it,
                        "signup_regulations",
                        "link"
                )
            }
        }

        val args = arguments
        // This runs only on a first creation, so a restored fragment keeps the state the user left
        // the box in. A missing bundle or a false flag leaves the box unchecked.
        if (savedInstanceState == null && args != null && args.getBoolean(ARG_ACCEPT_RULES_AND_REGULATIONS)) {
            checkBox.isChecked = true
        }
    }

    override fun showError(error: FormError) {
        // The message shows on the checkbox and stays until the box next changes state.
        checkBox?.error = error.message
    }

    companion object {
        private const val screenName = "sign_up_regulation_acceptance"
        private const val ARG_ACCEPT_RULES_AND_REGULATIONS = "arg:accept_rules_and_regulations"
    }
}
