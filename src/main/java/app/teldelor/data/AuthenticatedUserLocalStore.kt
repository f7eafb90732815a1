/*
 * Defines how an authenticated User is persisted, with failures reported as an Outcome.
 */
package app.teldelor.data

import app.auth.flow.model.User
import app.common.result.Result
import app.network.error.Outcome

interface AuthenticatedUserLocalStore {
    fun saveUser(
        user: User
    ): Result<Unit, Outcome>
}
