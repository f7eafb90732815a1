/*
 * Defines how a Long time value is persisted, with failures reported as an Outcome.
 */
package app.teldelor.data

import app.common.result.Result
import app.network.error.Outcome

interface AppPreferencesLocalStore {
    fun savePreference(
        time: Long
    ): Result<Unit, Outcome>
}
