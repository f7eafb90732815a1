/*
 * Implements EmailHandler by storing OAuth credentials. submitEmail saves its argument as the
 * token secret, and submitPassword saves its argument as the token. Each goes through
 * PostDevicePreferencesLocalStore. Nothing in these methods links the two calls or enforces an
 * order between them.
 */
package app.teldelor.data

import app.auth.flow.EmailHandler
import app.common.result.Failure
import app.common.result.Result
import app.common.result.Success

class PostDevicePreferencesStoreImpl(
    private val postDevicePreferencesLocalStore: PostDevicePreferencesLocalStore
) : EmailHandler {

    override fun submitEmail(
        oAuthTokenSecret: String
    ): Result<Unit, Unit> {
        // The argument is stored as the secret, not as an email. Only success or failure survives,
        // because the store's Outcome is replaced by Unit.
        return when (postDevicePreferencesLocalStore.saveOAuthTokenSecret(secret = oAuthTokenSecret)) {
            is Success -> {
                Success(
                    value = Unit
                )
            }

            is Failure -> {
                Failure(
                    value = Unit
                )
            }

        }
    }

    override fun submitPassword(
        oAuthToken: String
    ): Result<Unit, Unit> {
        // Same collapsing as submitEmail, applied to the token instead of the secret.
        return when (postDevicePreferencesLocalStore.saveOAuthToken(token = oAuthToken)) {
            is Success -> {
                Success(
                    value = Unit
                )
            }

            is Failure -> {
                Failure(
                    value = Unit
                )
            }
        }
    }
}
