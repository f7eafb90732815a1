/*
 * Contract for scheduling a resend at a given Long time; it returns a payload-free Result.
 */
package app.auth.flow

import app.common.result.Result

interface TimeHandler {
    fun scheduleResend(time: Long): Result<Unit, Unit>
}
