/*
 * Input carrying the fields passed to AnalyticsEventReportRepository.visitThread.
 */
package app.analytics.report

data class VisitThreadParams(
    val ocularContext: String,
    val eventDateInMilliseconds: Long,
    val threadId: Long,
)
