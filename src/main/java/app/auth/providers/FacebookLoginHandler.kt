/*
 * Runs a Facebook SDK login and keeps the returned access token for getAuthCode. start creates a
 * CallbackManager and registers a callback on the shared LoginManager; that callback turns the
 * SDK's success, cancel and error outcomes into calls on the app's LoginCallback. launch clears
 * any current token and opens the login with the email read permission, and onActivityResult hands
 * the activity result to the CallbackManager, which then fires that callback. start must run
 * before launch and onActivityResult, because callback and facebookCallbackManager are lateinit.
 */
package app.auth.providers

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult

class FacebookLoginHandler : LoginHandler {

    /**
     * Set only by a successful login with a non-blank token and never cleared, so it keeps the
     * last token across later failed logins.
     */
    private var accessToken: String? = null

    private lateinit var callback: LoginHandler.LoginCallback
    private lateinit var facebookCallbackManager: CallbackManager

    override fun getAuthCode(): String? {
        return accessToken
    }

    override fun start(fragmentActivity: FragmentActivity, callback: LoginHandler.LoginCallback) {
        this.callback = callback
        facebookCallbackManager = CallbackManager.Factory.create()
        val facebookCallback = object : FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult) {
                val token = loginResult.accessToken.token
                // A success without a usable token is reported as a cancel, and accessToken keeps
                // its earlier value.
                if (!token.isNullOrBlank()) {
                    accessToken = token
                    this@FacebookLoginHandler.callback.onSuccess()
                } else {
                    this@FacebookLoginHandler.callback.onCancel()
                }
            }

            override fun onCancel() {
                this@FacebookLoginHandler.callback.onCancel()
            }

            override fun onError(exception: FacebookException) {
                // Errors are reported as a cancel as well, and the exception is not passed on.
                this@FacebookLoginHandler.callback.onCancel()
            }
        }
        LoginManager.getInstance().registerCallback(facebookCallbackManager, facebookCallback)
    }

    override fun detach(fragmentActivity: FragmentActivity) {
    }

    override fun launch(fragment: Fragment) {
        if (AccessToken.getCurrentAccessToken() != null) {
            AccessToken.setCurrentAccessToken(null)
        }
        val manager = LoginManager.getInstance()
        val permissions: Collection<String> = listOf("email")
        manager.logInWithReadPermissions(fragment, permissions)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        facebookCallbackManager.onActivityResult(requestCode, resultCode, data)
    }

}
