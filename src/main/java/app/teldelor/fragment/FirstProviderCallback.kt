/*
 * Forwards login callbacks to the hosting activity's ThirdPartyAuthListener: cancel calls
 * onPrimaryLoginClicked and success calls onPrimarySignupClicked. Each cast throws if the activity
 * is not a listener.
 */
package app.teldelor.fragment

import androidx.fragment.app.FragmentActivity
import app.auth.providers.LoginHandler

internal class FirstProviderCallback(
    private val activity: FragmentActivity
) : LoginHandler.LoginCallback {

    override fun onCancel() {
        (activity as ThirdPartyAuthFragment.ThirdPartyAuthListener).onPrimaryLoginClicked()
    }

    override fun onSuccess() {
        (activity as ThirdPartyAuthFragment.ThirdPartyAuthListener).onPrimarySignupClicked()
    }
}
