/*
 * Forwards login callbacks to the hosting activity's ThirdPartyAuthListener: cancel calls
 * onTertiaryLoginClicked and success calls onTertiarySignupClicked. Each cast throws if the
 * activity is not a listener.
 */
package app.teldelor.fragment

import androidx.fragment.app.FragmentActivity
import app.auth.providers.LoginHandler

internal class ThirdProviderCallback(
    private val activity: FragmentActivity
) : LoginHandler.LoginCallback {

    override fun onCancel() {
        (activity as ThirdPartyAuthFragment.ThirdPartyAuthListener).onTertiaryLoginClicked()
    }

    override fun onSuccess() {
        (activity as ThirdPartyAuthFragment.ThirdPartyAuthListener).onTertiarySignupClicked()
    }
}
