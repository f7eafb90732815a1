/*
 * Reads an access token and its secret from app-private shared preferences and returns them
 * wrapped in a success. No path yields a failure; a missing pair comes back as a success holding
 * null.
 */
package app.account.bridge

import android.content.Context
import android.content.SharedPreferences
import app.common.result.Result
import app.common.result.Success
import app.lorlaza.data.AccessTokens
import app.network.error.Outcome
import app.network.error.ResultSource

/**
 * Implementation of [ResultSource] for gaining access to the account access token preferences.
 */
class AccountPreferencesStore(context: Context): ResultSource {

    companion object {
        private const val PREFS_NAME = "account_preferences"
        private const val KEY_ACCESS_TOKEN = "access_token"
        private const val KEY_ACCESS_TOKEN_SECRET = "access_token_secret"
    }

    private val preferences: SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    override fun getResult(): Result<AccessTokens?, Outcome> {
        val accessToken = preferences.getString(KEY_ACCESS_TOKEN, null)
        val accessTokenSecret = preferences.getString(KEY_ACCESS_TOKEN_SECRET, null)

        // Both values must be non-empty: a token stored without its secret, for example, yields
        // null instead of a half-filled pair.
        if (accessToken.isNullOrEmpty() || accessTokenSecret.isNullOrEmpty())
            return Success(null)
        return Success(AccessTokens(accessToken, accessTokenSecret))
    }
}
