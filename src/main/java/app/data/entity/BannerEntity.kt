/*
 * Room entity for one banner, keyed by hash, holding image links per device class, colors, title
 * and a countdown time.
 */
package app.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The hash alone is the primary key, so two banners with one hash cannot both be stored.
 */
@Entity(
    tableName = BannerDb,
    primaryKeys = [BannerHash],
)
/**
 * Only hash and displayType are non-null; colors are stored as Int and countdownDate as Long.
 */
data class BannerEntity(
    @ColumnInfo(name = BannerHash) val hash: String,
    @ColumnInfo(name = BannerDestinationHash) val destinationHash: String?,
    @ColumnInfo(name = BannerDisplayType) val displayType: String,
    @ColumnInfo(name = BannerBackgroundImageSmartphoneUrl) val backgroundImageSmartphoneUrl: String?,
    @ColumnInfo(name = BannerBackgroundImageTabletUrl) val backgroundImageTabletUrl: String?,
    @ColumnInfo(name = BannerForegroundImageSmartphoneUrl) val foregroundImageSmartphoneUrl: String?,
    @ColumnInfo(name = BannerForegroundImageTabletUrl) val foregroundImageTabletUrl: String?,
    @ColumnInfo(name = BannerIconImageUrl) val iconUrl: String?,
    @ColumnInfo(name = BannerBackgroundColor) val backgroundColor: Int?,
    @ColumnInfo(name = BannerTitle) val title: String?,
    @ColumnInfo(name = BannerTitleColor) val titleColor: Int?,
    @ColumnInfo(name = BannerCountdownDate) val countdownDate: Long?,
)
