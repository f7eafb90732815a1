/*
 * Base for MSSU screens that offer three external sign-in providers. In onCreate it starts each
 * authenticator from the injected AuthenticatorSet with a callback that forwards to the activity's
 * listener. onActivityResult passes every result to all three, and buildAnalytics gathers each
 * provider's current auth code into one ScreenUserInput. The activity must implement
 * ThirdPartyAuthListener, or the providers are never started.
 */
package app.teldelor.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.auth.flow.model.ScreenUserInput
import app.auth.providers.AuthenticatorSet
import app.badge.inject
import com.pelnono.presentation.mssu.model.ScreenData
import javax.inject.Inject

internal abstract class ThirdPartyAuthFragment<T : ScreenData> : BaseMssuFragment<T>() {

    @Inject
    lateinit var thirdPartyAuthenticatorBundle: AuthenticatorSet

    /**
     * Injection runs before super.onAttach, so the authenticator set is ready before onCreate
     * reads it.
     */
    override fun onAttach(context: Context) {
        inject()
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val context = requireActivity()
        // The three callbacks cast the activity to the listener, so returning here keeps those
        // casts from ever running against a non-listener activity.
        if (context !is ThirdPartyAuthListener) return

        thirdPartyAuthenticatorBundle.appleAuthenticator.start(
            context,
            FirstProviderCallback(context)
        )
        thirdPartyAuthenticatorBundle.facebookAuthenticator.start(
            context,
            SecondProviderCallback(context)
        )
        thirdPartyAuthenticatorBundle.googleAuthenticator.start(
            context,
            ThirdProviderCallback(context)
        )
    }

    override fun onDestroy() {
        val context = requireActivity()

        // Only the Google authenticator is detached when the screen goes away.
        thirdPartyAuthenticatorBundle.googleAuthenticator.detach(context)

        super.onDestroy()
    }

    /**
     * All three codes are read at the same moment, so the screen input carries every provider's
     * value at once.
     */
    override fun buildAnalytics(): ScreenUserInput {
        return ScreenUserInput(
            currentScreen = screenName,
            appleAuthenticationCode = thirdPartyAuthenticatorBundle.appleAuthenticator.getAuthCode(),
            facebookToken = thirdPartyAuthenticatorBundle.facebookAuthenticator.getAuthCode(),
            googleToken = thirdPartyAuthenticatorBundle.googleAuthenticator.getAuthCode()
        )
    }

    /**
     * The same request code, result code and data reach each authenticator in turn, in the order
     * Apple, Facebook, Google.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        thirdPartyAuthenticatorBundle.appleAuthenticator.onActivityResult(requestCode, resultCode, data)
        thirdPartyAuthenticatorBundle.facebookAuthenticator.onActivityResult(requestCode, resultCode, data)
        thirdPartyAuthenticatorBundle.googleAuthenticator.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Implemented by the hosting activity. The provider callbacks route cancel to the Login
     * methods and success to the Signup methods: Primary for Apple, Secondary for Facebook and
     * Tertiary for Google.
     */
    interface ThirdPartyAuthListener {
        fun onPrimaryLoginClicked()
        fun onSecondaryLoginClicked()
        fun onTertiaryLoginClicked()

        fun onPrimarySignupClicked()
        fun onSecondarySignupClicked()
        fun onTertiarySignupClicked()
    }
}
