/*
 * Room entity for a top display row keyed by hash, like SearchDisplayEntity but with the template
 * kept as a plain String.
 */
package app.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(
    tableName = TopDisplayDb,
    primaryKeys = [TopDisplayHash],
)
data class TopDisplayEntity(
    @ColumnInfo(name = TopDisplayHash) var hash: String,
    @ColumnInfo(name = TopDisplayTitle) var title: String,
    @ColumnInfo(name = TopDisplayImageUrl) var imageUrl: String?,
    @ColumnInfo(name = TopDisplayTemplate) var template: String,
) {
    /**
     * Hand-built text labels the image field image_url, not imageUrl; a null image prints as null.
     */
    override fun toString(): String = buildString {
        append("TopDisplayEntity(")
        append("hash=").append(hash)
        append(", title=").append(title)
        append(", image_url=").append(imageUrl)
        append(", template=").append(template)
        append(")")
    }

    /**
     * Empty named companion serving only as a receiver for extensions.
     */
    companion object Defaults
}
