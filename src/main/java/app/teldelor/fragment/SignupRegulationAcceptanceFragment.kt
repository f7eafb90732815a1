/*
 * Shows the signup step where the user accepts the rules and regulations: a checkbox plus buttons
 * that open the privacy policy and the terms of use. newInstance packs the screen data and a plain
 * Boolean for the earlier acceptance state. onViewCreated binds the three views, labels them from
 * the screen data, wires their listeners and checks the box on first creation if that Boolean is
 * true. setLoading disables all three views while a request is in progress. buildAnalytics reports
 * the checkbox state, and onError puts the validation message on the checkbox. The
 * DestinationRouter is injected in onAttach, before any click can use it.
 */
package app.teldelor.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import app.auth.flow.model.ScreenUserInput
import app.auth.flow.model.ValidationEffect
import app.badge.inject
import com.pelnono.presentation.mssu.model.SignupRegulationAcceptanceScreen
import pepper.R
import pepper.navigation.DestinationRouter

internal class SignupRegulationAcceptanceFragment : MssuTitleFragment<SignupRegulationAcceptanceScreen>() {
    override val screenName = "sign_up_regulation_acceptance"

    /**
     * This is set by inject() in onAttach and must not be read before attach.
     */
    lateinit var destinationUtilsBridge: DestinationRouter

    /**
     * The view fields stay null until onViewCreated assigns them, so every use goes through a safe
     * call.
     */
    var checkBox: CheckBox? = null

    var privacyPolicyButton: Button? = null

    var termsOfUseButton: Button? = null

    override val iconResId = R.drawable.ic_mascot_nerd_48dp

    override fun onAttach(context: Context) {
        inject()
        super.onAttach(context)
    }

    /**
     * Safe calls make this do nothing for any view not yet bound, for example when called before
     * onViewCreated.
     */
    override fun setLoading(loading: Boolean) {
        privacyPolicyButton?.isEnabled = !loading
        termsOfUseButton?.isEnabled = !loading
        checkBox?.isEnabled = !loading
    }

    override fun buildAnalytics(): ScreenUserInput {
        // acceptRulesAndRegulations is null, not false, when the checkbox view does not exist.
        return ScreenUserInput(
            currentScreen = screenName,
            acceptRulesAndRegulations = checkBox?.isChecked
        )
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(
        R.layout.fragment_mssu_regulation_acceptance,
        container,
        false
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // UI
        checkBox = view.findViewById<CheckBox>(R.id.fragment_mssu_regulation_acceptance_checkbox)
            .also { it.text = screenData?.checkboxLabel }

        privacyPolicyButton = view.findViewById<Button>(R.id.fragment_mssu_regulation_acceptance_button_privacy_policy)
            .also { it.text = screenData?.privacyPolicyLabel }

        termsOfUseButton = view.findViewById<Button>(R.id.fragment_mssu_regulation_acceptance_button_terms_of_use)
            .also { it.text = screenData?.rulesAndRegulationsLabel }

        titleView.text = screenData?.title

        // Listeners
        checkBox?.setOnCheckedChangeListener { buttonView, _ ->
            buttonView.error = null
        }

        // If the screen data or its privacy policy destination is null, the click does nothing.
        privacyPolicyButton?.setOnClickListener {
            screenData ?. privacyPolicyDestination ?. let {
                destinationUtilsBridge.route(
                    requireContext(),
                    false,
                    false,
                    it,
                    "signup_regulations",
                    "link",
                    true
                )
            }
        }

        // The terms button uses the same routing call as the privacy button, differing only in
        // which destination it passes.
        termsOfUseButton?.setOnClickListener {
            screenData ?. rulesAndRegulationsDestination ?. let {
                destinationUtilsBridge.route(
                    requireContext(),
                    false,
                    false,
                    it,
                    "signup_regulations",
                    "link",
                    true
                )
            }
        }

        // Initial
        val args = arguments
        // Without saved state the argument decides the initial check. With saved state, the
        // checkbox keeps whatever state it restores itself. A missing key reads as false, so the
        // box starts unchecked.
        if (savedInstanceState == null
            && args != null
            && args.getBoolean("arg:accept_rules_and_regulations")
        ) {
            checkBox?.isChecked = true
        }
    }

    override fun onError(error: ValidationEffect) {
        checkBox?.error = error.validation
    }

    companion object {
        fun newInstance(screenData: SignupRegulationAcceptanceScreen, userInput: ScreenUserInput) = SignupRegulationAcceptanceFragment().apply {
            arguments = Bundle().apply {
                putParcelable("arg:screen_data", screenData)
                // Using == true maps null to false, so a null acceptance gives an unchecked box
                // rather than a missing key.
                putBoolean("arg:accept_rules_and_regulations", userInput.acceptRulesAndRegulations == true)
            }
        }
    }
}
