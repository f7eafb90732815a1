/*
 * Writes values into PepperPreferences despite the fetch-style names: fetchById stores the server
 * device id, fetchPage stores the newsletter unread count and fetchAll removes that count.
 */
package app.bridge.datastore

import app.common.result.Result
import app.common.result.Success
import app.lorlaza.source.PagedSource
import app.preferences.PepperPreferences
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PepperSharedPreferencesWrapperBridgeImpl(
    private val provider: Provider<PepperPreferences>
) : PagedSource {

    /**
     * Runs on the caller's thread with no catch, so exceptions propagate; otherwise it always
     * returns Success.
     */
    override fun fetchById(deviceId: Long): Result<Unit, Unit> {
        provider.get()
            .newEditor()
            .editor
            .putLong("device_id_from_server", deviceId)
            .apply()

        return Success(Unit)
    }

    override suspend fun fetchAll(): Result<Unit, Unit> = withContext(Dispatchers.IO) {
        // Removing the key clears the count instead of setting it to 0, so later reads get
        // whatever default the reader supplies.
        provider.get()
            .newEditor()
            .editor
            .remove("pepper_lorlaza_newsletter_unread_count")
            .apply()

        return@withContext Success(Unit)
    }

    override suspend fun fetchPage(count: Int): Success<Unit> = withContext(Dispatchers.IO) {
        provider.get()
            .newEditor()
            .editor
            .putInt("pepper_lorlaza_newsletter_unread_count", count)
            .apply()

        return@withContext Success(Unit)
    }
}
