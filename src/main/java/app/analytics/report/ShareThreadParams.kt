/*
 * Input carrying the fields passed to AnalyticsEventReportRepository.shareThread; packageName may
 * be null.
 */
package app.analytics.report

data class ShareThreadParams(
    val ocularContext: String,
    val eventDateInMilliseconds: Long,
    val threadId: Long,
    val packageName: String?,
)
