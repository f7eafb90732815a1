package app.teldelor.fragment

import androidx.fragment.app.FragmentActivity
import app.auth.providers.LoginHandler

/**
 * Forwards Google provider results; the activity must implement ThirdPartyAuthListener or the cast
 * throws ClassCastException.
 */
internal class ThirdProviderCallback(
    private val activity: FragmentActivity
) : LoginHandler.LoginCallback {

    override fun onLogin() {
        (activity as ThirdPartyAuthFragment.ThirdPartyAuthListener).onTertiaryLoginClicked()
    }

    override fun onSignup() {
        (activity as ThirdPartyAuthFragment.ThirdPartyAuthListener).onTertiarySignupClicked()
    }
}
