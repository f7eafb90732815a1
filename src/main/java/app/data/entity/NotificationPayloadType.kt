/*
 * Notification payload kinds, each with a fixed Int value: 0, 1, 2.
 */
package app.data.entity

enum class NotificationPayloadType(val value : Int) {
    UNSET(0),
    STACK(1),
    NOTIFICATIONPayload(2),
}
