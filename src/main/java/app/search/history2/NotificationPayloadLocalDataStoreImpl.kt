package app.search.history2

import app.data.dao.NotificationStore
import e.a.h.analyticsreport.NotificationPayloadLocalDataStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NotificationPayloadLocalDataStoreImpl constructor(
  val payloadDao: NotificationStore
) : NotificationPayloadLocalDataStore {
  /**
   * Runs the DAO read on the IO dispatcher so callers may invoke it from the main thread; a
   * missing row gives null.
   */
  override suspend fun getNotificationPayload(notificationId: String): String? {
    return withContext(Dispatchers.IO) {
      payloadDao.getNotificationPayload(notificationId)?.payload
    }
  }

  /**
   * Also switches to the IO dispatcher; returns once the DAO delete call completes.
   */
  override suspend fun deleteNotificationPayload(notificationId: String) {
    return withContext(Dispatchers.IO) {
      payloadDao.deleteNotification(notificationId)
    }
  }
}
