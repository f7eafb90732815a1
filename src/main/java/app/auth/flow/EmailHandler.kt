/*
 * Contract for submitting the email and the password separately; each returns a payload-free
 * Result.
 */
package app.auth.flow

import app.common.result.Result

interface EmailHandler {
    fun submitEmail(email: String): Result<Unit, Unit>
    fun submitPassword(password: String): Result<Unit, Unit>
}
