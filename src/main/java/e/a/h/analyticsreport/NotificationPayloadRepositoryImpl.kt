/*
 * Reads and deletes stored notification payloads through the local store, and hands out the
 * payload as an analytics event id.
 */
package e.a.h.analyticsreport

import app.common.result.Failure
import app.common.result.Result
import app.common.result.Success
import app.analytics.report.NotificationPayloadRepository

class NotificationPayloadRepositoryImpl(private val notificationPayloadLocalDataStore: NotificationPayloadLocalDataStore) : NotificationPayloadRepository {

    override suspend fun markNotificationAsSent(notificationId: String): Success<Unit> {
        // The result is fixed before the delete runs, so the method returns Success whenever the
        // delete returns.
        val result = Success(Unit)
        notificationPayloadLocalDataStore.deleteNotificationPayload(notificationId)
        return result
    }

    override suspend fun getAnalyticsEventId(notificationId: String): Result<String, Unit> {
        val analyticsEventId = notificationPayloadLocalDataStore.getNotificationPayload(notificationId)
        // A missing payload, where the store gives null, yields Failure(Unit).
        return if (analyticsEventId != null) {
            Success(analyticsEventId)
        } else {
            Failure(Unit)
        }
    }
}
