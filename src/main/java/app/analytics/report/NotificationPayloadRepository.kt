/*
 * Tracks notification state: it marks a notification as sent and looks up its analytics event id.
 */
package app.analytics.report

import app.common.result.Result

interface NotificationPayloadRepository {
    suspend fun markNotificationAsSent(notificationId: String): Result<Unit, Unit>
    suspend fun getAnalyticsEventId(notificationId: String): Result<String, Unit>
}
