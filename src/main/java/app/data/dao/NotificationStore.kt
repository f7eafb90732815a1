/*
 * Contract for notification payloads kept by id: insert one, read one back, delete by id or by
 * payload type, and move one to another type.
 */
package app.data.dao

import app.data.entity.NotificationPayloadEntity
import app.data.entity.NotificationPayloadType

interface NotificationStore {
    fun insertNotificationPayload(notification: NotificationPayloadEntity)
    /**
     * Returns null when no payload has this id.
     */
    fun getNotificationPayload(id: String): NotificationPayloadEntity?
    fun deleteByPayloadType(notificationPayloadType: NotificationPayloadType)
    fun deleteNotification(id: String)
    fun updatePayloadType(id: String, notificationPayloadType: NotificationPayloadType)
}
