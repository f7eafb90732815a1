/*
 * Runs a login in SiwaActivity, which is given loginUrl, and keeps the authentication code the
 * activity returns. start only stores the callback, and launch starts the activity from the
 * fragment under SIWA_REQUEST. onActivityResult takes the code from a RESULT_OK result and fires
 * onSuccess, or fires onCancel when no code came back. The result key must match the one
 * AppleSignInCallback writes.
 */
package app.auth.providers

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.pelnono.authentication.apple.SiwaActivity

class WebLoginHandler(private val loginUrl: String) : LoginHandler {

    private var authCode: String? = null
    private lateinit var callback: LoginHandler.LoginCallback

    override fun getAuthCode(): String? {
        return authCode
    }

    override fun start(fragmentActivity: FragmentActivity, callback: LoginHandler.LoginCallback) {
        this.callback = callback
    }

    override fun launch(fragment: Fragment) {
        val context = fragment.requireContext()
        val intent = Intent(context, SiwaActivity::class.java)
        intent.putExtra("com.pelnono.authentication.extra:login_url", loginUrl)
        fragment.startActivityForResult(intent, SIWA_REQUEST)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A failed or cancelled result clears any code from an earlier success.
        if (requestCode != SIWA_REQUEST) return
        // Resetting first also makes a RESULT_OK that lacks the extra count as a cancel.
        authCode = null
        if (resultCode == Activity.RESULT_OK) {
            // The safe call yields null when data is null, which leads to onCancel below.
            authCode = data?.getStringExtra("com.pelnono.authentication.extra:authentication_code")
        }
        // Only results under this handler's request code fire the callback.
        if (authCode != null) {
            callback.onSuccess()
        } else {
            callback.onCancel()
        }
    }

    override fun detach(fragmentActivity: FragmentActivity) {

    }

    companion object Defaults {
        private const val SIWA_REQUEST = 972
    }

}
