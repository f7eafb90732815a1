/*
 * Serves as the base for the start screens that offer Facebook, Google, Apple and email sign-in,
 * plus a button that switches between login and signup. Subclasses supply only the title and label
 * string resources. onCreate takes the host activity as the StartListener. onViewCreated then
 * binds the five buttons, and each one notifies that listener. The three third-party buttons also
 * launch the matching authenticator from thirdPartyAuthenticatorBundle. setLoading shows progress
 * on the email button and disables every button until loading ends.
 */
package app.teldelor.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.pelnono.loadingbutton.LoadingButton
import com.pelnono.presentation.mssu.model.ScreenData
import pepper.R

internal abstract class StartFragmentBase<T : ScreenData> : ThirdPartyAuthFragment<T>() {
    /**
     * The lateinit buttons are all assigned in onViewCreated; reading one earlier throws.
     */
    lateinit var facebookButton: LoadingButton

    lateinit var googleButton: LoadingButton

    lateinit var appleButton: LoadingButton

    lateinit var emailButton: LoadingButton

    lateinit var switchLoginSignupButton: Button

    abstract val titleRes: Int

    abstract val emailButtonLabelRes: Int

    abstract val switchButtonLabelRes: Int

    /**
     * This is null when the activity does not implement StartListener; clicks then still launch
     * the authenticators but send no notifications.
     */
    var listener: StartListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(
        R.layout.fragment_mssu_start,
        container,
        false
    )

    override fun setLoading(loading: Boolean) {
        // emailButton stands in for all five buttons, which onViewCreated assigns in one pass. A
        // call before the view exists is ignored instead of throwing.
        if (::emailButton.isInitialized) {
            // Only the email button shows a loading indicator; the others are just disabled.
            emailButton.loadingStateEnabled = loading
            facebookButton.isEnabled = !loading
            googleButton.isEnabled = !loading
            appleButton.isEnabled = !loading
            emailButton.isEnabled = !loading
            switchLoginSignupButton.isEnabled = !loading
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.fragment_mssu_text_title).setText(titleRes)

        facebookButton = view.findViewById<LoadingButton>(R.id.fragment_mssu_start_button_facebook).also {
            it.setOnClickListener {
                listener?.onFacebookClicked()
                // Here this is the fragment, because neither enclosing lambda has a receiver. The
                // listener is notified before the authenticator is launched.
                thirdPartyAuthenticatorBundle.facebookAuthenticator.launch(this)
            }
        }

        googleButton = view.findViewById<LoadingButton>(R.id.fragment_mssu_start_button_google).also {
            it.setOnClickListener {
                listener?.onGoogleClicked()
                thirdPartyAuthenticatorBundle.googleAuthenticator.launch(this)
            }
        }

        appleButton = view.findViewById<LoadingButton>(R.id.fragment_mssu_start_button_apple).also {
            it.setOnClickListener {
                listener?.onAppleClicked()
                thirdPartyAuthenticatorBundle.appleAuthenticator.launch(this)
            }
        }

        emailButton = view.findViewById<LoadingButton>(R.id.fragment_mssu_start_button_email).also {
            it.setText(emailButtonLabelRes)
            it.setOnClickListener {
                // The email button launches no authenticator; what happens next is left entirely
                // to the listener.
                listener?.onEmailClicked()
            }
        }

        switchLoginSignupButton = view.findViewById<Button>(R.id.fragment_mssu_start_switch_between_login_and_signup_button).also {
            it.setText(switchButtonLabelRes)
            it.setOnClickListener {
                listener?.onSwitchClicked()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs in onCreate, before onViewCreated, so the listener is known by the time any
        // button can be clicked.
        listener = requireActivity() as? StartListener
    }

    /**
     * The host activity implements this to react to each start-screen button.
     */
    interface StartListener {
        fun onFacebookClicked()
        fun onGoogleClicked()
        fun onAppleClicked()
        fun onEmailClicked()
        fun onSwitchClicked()
    }
}
