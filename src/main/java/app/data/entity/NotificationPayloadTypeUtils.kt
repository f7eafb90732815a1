package app.data.entity

/**
 * Top-level helper returning a type's Int value, e.g. STACK gives 1.
 */
fun toValue(notificationPayloadType: NotificationPayloadType): Int = notificationPayloadType.value
