/*
 * Adapts AppPreferencesLocalStore to TimeHandler. scheduleResend saves the given time through the
 * local store and reports only whether the save succeeded.
 */
package app.teldelor.data

import app.auth.flow.TimeHandler
import app.common.result.Failure
import app.common.result.Result
import app.common.result.Success

class AppPreferencesStoreImpl(
    private val appPreferencesLocalStore: AppPreferencesLocalStore
) : TimeHandler {

    override fun scheduleResend(
        time: Long
    ): Result<Unit, Unit> {
        // Either branch returns Unit, so callers of scheduleResend cannot tell which Outcome
        // caused a failure.
        return when (appPreferencesLocalStore.savePreference(time = time)) {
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
