/*
 * Reports a notification open in three steps: it looks up the notification's analytics event id,
 * sends that id as the ocularContext, and marks the notification as sent only if reporting
 * succeeded.
 */
package app.analytics.report

import app.common.result.Failure
import app.common.result.Result
import app.common.result.Success

/**
 * Reports the user clicked the notification via [AnalyticsEventReportRepository].
 */
class ReportOpenNotificationUseCaseImpl(
    private val notificationPayloadRepository: NotificationPayloadRepository,
    private val analyticsEventReportRepository: AnalyticsEventReportRepository,
) : ReportOpenNotificationUseCase {

    override suspend fun invoke(params: SendPressedNotificationParams): Result<Unit, Unit> {
        val analyticsEventId = when (val result: Result<String, Unit> =
            notificationPayloadRepository.getAnalyticsEventId(params.notificationId)) {
            is Success -> {
                result.value
            }

            is Failure -> {
                // When the lookup fails, return early so that nothing is reported or marked as
                // sent.
                return Failure(Unit)
            }
        }
        val reportResult =
            analyticsEventReportRepository.reportNotificationOpened(
                ocularContext = analyticsEventId,
                eventDateInMilliseconds = params.eventDateInMillisecond,
            )
        // The result of markNotificationAsSent is ignored, so a failed mark still returns the
        // report's Success.
        if (reportResult is Success) {
            notificationPayloadRepository.markNotificationAsSent(params.notificationId)
        }
        return reportResult
    }
}
