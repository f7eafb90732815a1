/*
 * Reads notification rows that share a hash from a DAO and maps each row to an
 * AndroidNotification. It can also delete those rows by hash.
 */
package repository

import app.data.dao.ThreadDao3 as AndroidTemplateNotificationDao
import com.pelnono.backroundjobs.worker.CancelAndroidNotificationWorker.AndroidNotification
import com.pelnono.backroundjobs.worker.CancelAndroidNotificationWorker.AndroidNotificationRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AndroidNotificationRepositoryImpl(
    private val androidTemplateNotificationDao: AndroidTemplateNotificationDao
) : AndroidNotificationRepository {

    override suspend fun getNotifications(hash: String): List<AndroidNotification> {
        // The DAO query runs on the IO dispatcher and the mapping below runs on Default, so
        // neither blocks the caller's thread.
        val notificationList = withContext(Dispatchers.IO) {
            androidTemplateNotificationDao.findAllByHash(hash)
        }

        return withContext(Dispatchers.Default) {
            notificationList.map { notificationEntity ->
                AndroidNotification(
                    uniqueId = notificationEntity.uniqueId,
                    stackId = notificationEntity.stackWith
                )
            }
        }
    }

    /**
     * Removes the rows for the hash, so any data still needed for cancelling must be read through
     * getNotifications before this call.
     */
    override suspend fun removeNotifications(hash: String) {
        withContext(Dispatchers.IO) {
            androidTemplateNotificationDao.deleteByHash(hash)
        }
    }

}
