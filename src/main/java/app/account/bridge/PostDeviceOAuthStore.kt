package app.account.bridge

import app.common.result.Failure
import app.common.result.Result
import app.common.result.Success
import app.lorlaza.source.UrlResolver
import app.teldelor.data.PostDevicePreferencesLocalStore
import app.network.error.CancelledError

/**
 * Delegate for the [PostDevicePreferencesLocalStore] to get access to the [UrlResolver].
 */
internal class PostDeviceOAuthStore(private val postDeviceSharedPreferencesWrapperBridge: UrlResolver) :
    PostDevicePreferencesLocalStore {

    /**
     * @see UrlResolver.resolveFallback
     */
    override fun saveOAuthTokenSecret(oAuthTokenSecret: String): Result<Unit, CancelledError> =
        when (postDeviceSharedPreferencesWrapperBridge.resolveFallback(oAuthTokenSecret)) {
            is Success -> Success(Unit)
            is Failure -> Failure(CancelledError)
        }

    /**
     * @see UrlResolver.resolve
     */
    override fun saveOAuthToken(oAuthToken: String): Result<Unit, CancelledError> =
        when (postDeviceSharedPreferencesWrapperBridge.resolve(oAuthToken)) {
            is Success -> Success(Unit)
            is Failure -> Failure(CancelledError)
        }
}
