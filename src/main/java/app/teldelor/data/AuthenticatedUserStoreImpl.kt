/*
 * Adapts AuthenticatedUserLocalStore to AuthStepHandler: handle saves the given User through the
 * local store and returns a Result that only says whether the save worked.
 */
package app.teldelor.data

import app.auth.flow.AuthStepHandler
import app.auth.flow.model.User
import app.common.result.Failure
import app.common.result.Result
import app.common.result.Success

class AuthenticatedUserStoreImpl(
    private val authenticatedUserLocalStore: AuthenticatedUserLocalStore
): AuthStepHandler {
    override fun handle(
        user: User
    ): Result<Unit, Unit> {
        // A Failure from saveUser becomes Failure(Unit), so the Outcome detail goes no further
        // than this method.
        return when(
            authenticatedUserLocalStore.saveUser(
                user = user
            )
        ){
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
