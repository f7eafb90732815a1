/*
 * Declares local lookup and removal of stored notification payloads, keyed by notification id.
 */
package e.a.h.analyticsreport

interface NotificationPayloadLocalDataStore {
    suspend fun deleteNotificationPayload(notificationId: String)
    suspend fun getNotificationPayload(notificationId: String): String?
}
