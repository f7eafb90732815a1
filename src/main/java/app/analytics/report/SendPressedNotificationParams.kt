/*
 * Input for reporting a notification open: the notification id and the event time in milliseconds.
 */
package app.analytics.report

data class SendPressedNotificationParams(
    val notificationId: String,
    val eventDateInMillisecond: Long,
)
