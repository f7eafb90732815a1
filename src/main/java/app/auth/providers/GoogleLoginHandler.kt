/*
 * Signs in with Google through GoogleApiClient and keeps the returned ID token for getAuthCode.
 * start builds sign-in options that ask for email, profile and an ID token for serverToken. It
 * then builds a client auto-managed by the activity, whose connection failure reports a cancel.
 * launch starts the sign-in intent from the fragment under RC_SIGN_IN, and onActivityResult
 * reports success only when a non-blank ID token comes back. detach stops auto-management and
 * disconnects the client, and start must run first because callback and googleApiClient are
 * lateinit.
 */
package app.auth.providers

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.Scope

class GoogleLoginHandler(private val serverToken: String) : LoginHandler {

    /**
     * Written only on a successful sign-in and never cleared, so a later failure leaves the
     * previous token in place.
     */
    private var authCode: String? = null

    private lateinit var callback: LoginHandler.LoginCallback
    private lateinit var googleApiClient: GoogleApiClient

    override fun getAuthCode(): String? {
        return authCode
    }

    override fun start(fragmentActivity: FragmentActivity, callback: LoginHandler.LoginCallback) {
        this.callback = callback
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestProfile()
        // serverToken is passed to requestIdToken, and the ID token this yields is what
        // getAuthCode returns.
        gso.requestIdToken(serverToken)
        gso.requestScopes(
            Scope("https://www.googleapis.com/auth/userinfo.email"),
            Scope("https://www.googleapis.com/auth/userinfo.profile")
        )
        val options = gso.build()

        googleApiClient = GoogleApiClient.Builder(fragmentActivity)
            .enableAutoManage(fragmentActivity, GoogleApiClient.OnConnectionFailedListener {
                this.callback.onCancel()
            })
            .addApi(Auth.GOOGLE_SIGN_IN_API, options)
            .build()
    }

    override fun launch(fragment: Fragment) {
        val signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient)
        fragment.startActivityForResult(signInIntent, RC_SIGN_IN)
    }

    override fun detach(fragmentActivity: FragmentActivity) {
        googleApiClient.stopAutoManage(fragmentActivity)
        googleApiClient.disconnect()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results under other request codes are ignored, which leaves both authCode and the
        // callback untouched.
        if (requestCode == RC_SIGN_IN) {
            val result: GoogleSignInResult = Auth.GoogleSignInApi.getSignInResultFromIntent(data)
            if (result.status.isSuccess && result.signInAccount != null) {
                val token: String? = result.signInAccount!!.idToken
                if (!token.isNullOrBlank()) {
                    authCode = token
                    callback.onSuccess()
                    return
                }
            }
            // Reached on a failed status, a missing account or a blank token.
            callback.onCancel()
        }
    }

    companion object Defaults {
        private const val RC_SIGN_IN = 12345
    }

}
