/*
 * Base start screen for login and signup. It offers Facebook, Google, Apple and email buttons and
 * a switch between the two flows. onCreate takes the host activity as listener. onViewCreated
 * binds every button: a click first notifies the listener, then each social button starts its
 * authenticator from the inherited thirdPartyAuthenticatorBundle with this fragment.
 * setInputsEnabled locks all buttons while the email button shows its loading state. Subclasses
 * give only string resources and the screen name.
 */
package com.pelnono.presentation.mssu.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.pelnono.loadingbutton.LoadingButton
import com.pelnono.presentation.mssu.model.ScreenData
import lib.common.presentation.R

abstract class LoginSignupMssuFragment<T : ScreenData> : SocialNetworkMssuFragment<T>() {

    /**
     * Subclasses supply these string ids; they are applied in onViewCreated.
     */
    abstract val titleResId: Int

    abstract val emailButtonTextResId: Int

    abstract val switchButtonTextResId: Int

    /**
     * Every button is lateinit and assigned in onViewCreated, so it can't be used before the view
     * exists.
     */
    lateinit var facebookButton: LoadingButton

    lateinit var googleButton: LoadingButton

    lateinit var appleButton: LoadingButton

    lateinit var emailButton: LoadingButton

    lateinit var switchLoginSignupButton: Button

    /**
     * Stays null when the activity doesn't implement LoginSignupListener; the social buttons still
     * authenticate, but nothing is notified.
     */
    var listener: LoginSignupListener? = null

    interface LoginSignupListener {
        fun onFacebookButtonClick()

        fun onGoogleButtonClick()

        fun onAppleButtonClick()

        fun onEmailButtonClick()

        fun onSwitchButtonClick()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_mssu_start, container, false)
    }

    override fun setInputsEnabled(enabled: Boolean) {
        // Skips the update when the fragment is not attached.
        if (isAdded) {
            // The flag is inverted for the buttons: setInputsEnabled(true) turns on the email
            // button's loading state and sets isEnabled false on all five buttons, while false
            // reverses both.
            emailButton.setLoadingStateEnabled(enabled)
            facebookButton.isEnabled = !enabled
            googleButton.isEnabled = !enabled
            appleButton.isEnabled = !enabled
            emailButton.isEnabled = !enabled
            switchLoginSignupButton.isEnabled = !enabled
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.fragment_mssu_text_title).setText(titleResId)

        facebookButton = view.findViewById(R.id.fragment_mssu_start_button_facebook)
        // The listener is told first, then Facebook authentication starts with this fragment as
        // host.
        facebookButton.setOnClickListener {
            listener?.onFacebookButtonClick()
            thirdPartyAuthenticatorBundle.facebook.authenticate(this)
        }

        googleButton = view.findViewById(R.id.fragment_mssu_start_button_google)
        googleButton.setOnClickListener {
            listener?.onGoogleButtonClick()
            thirdPartyAuthenticatorBundle.google.authenticate(this)
        }

        appleButton = view.findViewById(R.id.fragment_mssu_start_button_apple)
        appleButton.setOnClickListener {
            listener?.onAppleButtonClick()
            thirdPartyAuthenticatorBundle.apple.authenticate(this)
        }

        emailButton = view.findViewById(R.id.fragment_mssu_start_button_email)
        emailButton.setText(emailButtonTextResId)
        // The email button only notifies the listener; it starts no authenticator.
        emailButton.setOnClickListener {
            listener?.onEmailButtonClick()
        }

        switchLoginSignupButton =
            view.findViewById(R.id.fragment_mssu_start_switch_between_login_and_signup_button)
        switchLoginSignupButton.setText(switchButtonTextResId)
        // Switching between login and signup is left entirely to the listener.
        switchLoginSignupButton.setOnClickListener {
            listener?.onSwitchButtonClick()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The safe cast gives null instead of throwing; onCreate runs before onViewCreated, so the
        // listener is set before any click handler exists.
        listener = activity as? LoginSignupListener
    }
}
