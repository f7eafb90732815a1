/*
 * Contract for handling a User in one flow step; it returns a payload-free Result.
 */
package app.auth.flow

import app.auth.flow.model.User
import app.common.result.Result

interface AuthStepHandler {
    fun handle(user: User): Result<Unit, Unit>
}
