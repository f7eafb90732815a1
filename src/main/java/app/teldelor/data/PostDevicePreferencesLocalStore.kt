/*
 * Defines separate persistence of an OAuth token and its secret, each reporting failure as an
 * Outcome.
 */
package app.teldelor.data

import app.common.result.Result
import app.network.error.Outcome

interface PostDevicePreferencesLocalStore {
    fun saveOAuthTokenSecret(
        secret: String
    ): Result<Unit, Outcome>

    fun saveOAuthToken(
        token: String
    ): Result<Unit, Outcome>
}
