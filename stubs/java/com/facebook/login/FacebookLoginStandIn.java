/*
 * Stand-in for Facebook's log-in dialog (stubs/, not the app's code): LoginManager opens
 * FacebookActivity, which logs in through the Facebook app or Facebook's web pages and can't run
 * here. This gives the answer FacebookActivity returns once the user accepted: the log-in result
 * with an access token for the permissions the request asked (in LoginManager's package, as the
 * result type is the library's own). The stand-in server takes any Facebook token and keys the
 * account on it.
 */
package com.facebook.login;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;

import java.util.Collections;
import java.util.Date;

public final class FacebookLoginStandIn {

    private FacebookLoginStandIn() {
    }

    /** The result data of FacebookActivity for the log-in request it was started with, signed in with this token. */
    public static Intent answer(Intent request, String token) {
        Bundle extras = request.getBundleExtra(LoginFragment.REQUEST_KEY);
        LoginClient.Request loginRequest = extras.getParcelable(LoginFragment.EXTRA_REQUEST);
        // User id comes from the token's hash, not Facebook; every permission asked counts as
        // granted.
        AccessToken accessToken = new AccessToken(token, FacebookSdk.getApplicationId(), "fb-" + token.hashCode(),
            loginRequest.getPermissions(), Collections.<String>emptyList(), Collections.<String>emptyList(), AccessTokenSource.WEB_VIEW,
            new Date(System.currentTimeMillis() + 3600_000L), new Date(), null);
        Bundle result = new Bundle();
        result.putParcelable(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(loginRequest, accessToken));
        return new Intent().putExtras(result);
    }
}
