/*
 * Serves as the base for sign-up screens backed by three third-party authenticators from an
 * injected bundle. In a(), if the host activity implements SignInListener, each authenticator gets
 * a listener that forwards its success or failure to the matching pair of SignInListener methods.
 * Otherwise no listener is set. e0() starts authentication with the first authenticator only.
 * buildFormData reports all three provider names, and onActivityResult passes every result to all
 * three authenticators.
 */
package com.pelnono.presentation.mssu.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.pelnono.presentation.mssu.model.ScreenData
import app.common.base.android.util.AndroidUtils
import app.common.auth.social.ThirdPartyAuthenticator
import app.common.auth.social.ThirdPartyAuthenticatorBundle
import app.common.domain.signup.model.FormData
import javax.inject.Inject

abstract class SocialNetworkMssuFragment<T : ScreenData> : MssuFragment<T>() {

    @Inject
    lateinit var thirdPartyAuthenticatorBundle: ThirdPartyAuthenticatorBundle

    /**
     * The bundle must be injected before super.onAttach and before e0 or a can use it.
     */
    override fun onAttach(context: Context) {
        AndroidUtils.inject(this)
        super.onAttach(context)
    }

    /**
     * Authentication always starts with firstAuthenticator, and it starts before super.e0() runs.
     */
    override fun e0() {
        val authenticator = thirdPartyAuthenticatorBundle.firstAuthenticator
        authenticator.startAuthentication(requireActivity())
        super.e0()
    }

    /**
     * screenName is passed by position and the provider names by parameter name, so the
     * third-to-first order they are listed in does not affect the result.
     */
    override fun buildFormData(): FormData = FormData(
            screenName,
            socialProvider3 = thirdPartyAuthenticatorBundle.thirdAuthenticator.providerName,
            socialProvider2 = thirdPartyAuthenticatorBundle.secondAuthenticator.providerName,
            socialProvider1 = thirdPartyAuthenticatorBundle.firstAuthenticator.providerName
    )

    override fun a(savedInstanceState: Bundle?) {
        super.a(savedInstanceState)

        val activity = requireActivity()
        // If the activity is not a SignInListener, the method returns early and none of the three
        // authenticators gets a result listener from this fragment.
        if (activity !is SignInListener) {
            return
        }

        thirdPartyAuthenticatorBundle.thirdAuthenticator.setAuthenticationResultListener(activity, object : ThirdPartyAuthenticator.Listener {
            override fun onSuccess() {
                activity.onThirdProviderSuccess()
            }

            override fun onFailure() {
                activity.onThirdProviderFailure()
            }
        })
        thirdPartyAuthenticatorBundle.secondAuthenticator.setAuthenticationResultListener(activity, object : ThirdPartyAuthenticator.Listener {
            override fun onSuccess() {
                activity.onSecondProviderSuccess()
            }

            override fun onFailure() {
                activity.onSecondProviderFailure()
            }
        })
        thirdPartyAuthenticatorBundle.firstAuthenticator.setAuthenticationResultListener(activity, object : ThirdPartyAuthenticator.Listener {
            override fun onSuccess() {
                activity.onFirstProviderSuccess()
            }

            override fun onFailure() {
                activity.onFirstProviderFailure()
            }
        })
    }

    /**
     * The same request code, result code and data reach all three authenticators, in third,
     * second, first order.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        thirdPartyAuthenticatorBundle.thirdAuthenticator.onActivityResult(requestCode, resultCode, data)
        thirdPartyAuthenticatorBundle.secondAuthenticator.onActivityResult(requestCode, resultCode, data)
        thirdPartyAuthenticatorBundle.firstAuthenticator.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The host activity implements these callbacks. There is one failure and success pair per
     * authenticator, and each is called only from the listener that a() sets for it.
     */
    interface SignInListener {
        fun onFirstProviderFailure()

        fun onFirstProviderSuccess()

        fun onSecondProviderFailure()

        fun onSecondProviderSuccess()

        fun onThirdProviderFailure()

        fun onThirdProviderSuccess()
    }
}
