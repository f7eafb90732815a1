/*
 * Room entity holding a notification payload string keyed by id, with a type.
 */
package app.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(
    tableName = NotificationPayloadDb,
    primaryKeys = [NotificationPayloadHash],
)
/**
 * An entity built without deleteFlag gets UNSET, whose value is 0.
 */
data class NotificationPayloadEntity(
    @ColumnInfo(name = NotificationPayloadHash) val id: String,
    @ColumnInfo(name = NotificationPayloadPayload) val payload: String,
    @ColumnInfo(name = NotificationPayloadDeleteFlag) val deleteFlag: NotificationPayloadType = NotificationPayloadType.UNSET,
)
