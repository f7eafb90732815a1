/*
 * Room entity storing one click event's name and data under its hash.
 */
package app.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The hash is the sole primary key.
 */
@Entity(
    tableName = OcularOnClickEventEntityDb,
    primaryKeys = [OcularOnClickEventEntityOcularHash],
)
data class OcularOnClickEventEntity(
    @ColumnInfo(name = OcularOnClickEventEntityOcularHash) var hash: String,
    @ColumnInfo(name = OcularOnClickEventEntityOcularName) var eventName: String,
    @ColumnInfo(name = OcularOnClickEventEntityOcularData) var eventData: String,
) {
    /**
     * Empty named companion; it adds nothing but gives Defaults as a receiver for extension
     * functions.
     */
    companion object Defaults
}
