/*
 * Declares suspend reporting calls for notification opens, thread visits and thread shares; each
 * takes an ocularContext and an event time in milliseconds and returns Result<Unit, Unit>.
 */
package app.analytics.report

import app.common.result.Result

interface AnalyticsEventReportRepository {

    suspend fun reportNotificationOpened(
        ocularContext: String,
        eventDateInMilliseconds: Long,
    ): Result<Unit, Unit>

    suspend fun visitThread(
        ocularContext: String,
        eventDateInMilliseconds: Long,
        threadId: Long
    ): Result<Unit, Unit>

    suspend fun shareThread(
        ocularContext: String,
        eventDateInMilliseconds: Long,
        threadId: Long,
        packageName: String?,
    ): Result<Unit, Unit>
}
