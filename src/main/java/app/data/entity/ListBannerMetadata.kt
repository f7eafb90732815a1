/*
 * Room entity recording, per banner hash, whether it is hidden and when it was inserted.
 */
package app.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * One row per banner hash, which is the primary key.
 */
@Entity(
    tableName = ListBannerMetadataDb,
    primaryKeys = [ListBannerMetadataHash],
)
data class ListBannerMetadata(
    @ColumnInfo(name = ListBannerMetadataHash) val bannerHash: String,
    @ColumnInfo(name = ListBannerMetadataHidden) val hidden: Boolean,
    @ColumnInfo(name = ListBannerMetadataInsertDate) val insertDate: Long,
) {
    /**
     * Builds its text by hand under the name ListBannerMetadataEntity, not the class name, so logs
     * show that name.
     */
    override fun toString(): String = buildString {
        append("ListBannerMetadataEntity(")
        append("bannerHash=").append(bannerHash)
        append(", hidden=").append(hidden)
        append(", insertDate=").append(insertDate)
        append(")")
    }
}
