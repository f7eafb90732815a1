/*
 * Persists OAuth credentials into PostDevicePreferences, with the token under oauth_token and the
 * secret under oauth_token_secret.
 */
package app.bridge.datastore

import app.common.result.Failure
import app.common.result.Result
import app.common.result.Success
import app.lorlaza.source.UrlResolver
import app.di.factory.AppUtils
import app.preferences.PostDevicePreferences
import javax.inject.Provider

class OAuthTokenStoreImpl(
    private val provider: Provider<PostDevicePreferences>
) : UrlResolver {

    override fun resolve(oAuthToken: String): Result<Unit, Unit> {
        // A preferences instance is taken from the provider on every call, and any exception while
        // getting or writing it is reported and returned as Failure(Unit) instead of propagating.
        return try {
            provider.get()
                .newEditor()
                .editor
                .putString("oauth_token", oAuthToken)
                .apply()

            Success(Unit)
        } catch (e: Exception) {
            AppUtils.reportError(e)
            Failure(Unit)
        }
    }

    override fun resolveFallback(oAuthTokenSecret: String): Result<Unit, Unit> {
        // This follows the same pattern for the secret, and because the two keys are written by
        // separate calls, one can succeed while the other fails.
        return try {
            provider.get()
                .newEditor()
                .editor
                .putString("oauth_token_secret", oAuthTokenSecret)
                .apply()

            Success(Unit)
        } catch (e: Exception) {
            AppUtils.reportError(e)
            Failure(Unit)
        }
    }
}
