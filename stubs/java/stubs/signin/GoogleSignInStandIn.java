/*
 * Stand-in for Google's sign-in screen (stubs/, not the app's code): the app's Google button starts
 * play-services-auth's sign-in activity, which needs Google Play services and Google's servers and
 * can't run here. This gives the answer that screen returns once the user picked an account: the
 * account with its ID token, as play-services-auth reads it (GoogleSignInApi.getSignInResultFromIntent).
 * The stand-in server takes any Google token and keys the account on it.
 */
package stubs.signin;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import org.json.JSONException;
import org.json.JSONObject;

public final class GoogleSignInStandIn {

    private GoogleSignInStandIn() {
    }

    /** The result data of the sign-in screen: the account of this e-mail address, signed in with this ID token. */
    public static Intent answer(String email, String idToken) throws JSONException {
        // The id comes from the e-mail's hash rather than a Google account ID, so one address
        // always gives one id.
        JSONObject account = new JSONObject()
            .put("id", Integer.toHexString(email.hashCode()))
            .put("tokenId", idToken)
            .put("email", email)
            .put("expirationTime", String.valueOf(System.currentTimeMillis() / 1000 + 3600))
            .put("obfuscatedIdentifier", Integer.toHexString(email.hashCode()))
            .put("grantedScopes", new org.json.JSONArray().put("email").put("profile"));
        return new Intent().putExtra("googleSignInAccount", GoogleSignInAccount.zaa(account.toString()));
    }
}
