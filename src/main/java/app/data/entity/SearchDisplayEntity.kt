/*
 * Room entity for one search_display row: title, optional image link, a display template and a
 * placeholder kind, keyed by hash.
 */
package app.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * SearchHistoryDao's join matches search_display_hash against each history item's display hash, so
 * renaming this column breaks those queries.
 */
@Entity(
    tableName = "search_display",
    primaryKeys = ["search_display_hash"],
)
data class SearchDisplayEntity(
    @ColumnInfo(name = "search_display_hash") var hash: String,
    @ColumnInfo(name = "search_display_title") var title: String,
    @ColumnInfo(name = "search_display_image_url") var imageUrl: String?,
    @ColumnInfo(name = "search_display_template") var template: DisplayTemplate,
    @ColumnInfo(name = "search_display_image_placeholder_type") var imagePlaceholderType: ImagePlaceholderType,
) {
    companion object Defaults

    /**
     * Each constant carries a kebab-case string, e.g. TITLE_AND_CIRCLE_IMAGE holds
     * title-and-circle-image.
     */
    enum class DisplayTemplate(val value: String) {
        TITLE_AND_CIRCLE_IMAGE("title-and-circle-image"),
        TITLE_AND_SQUIRCLE_IMAGE("title-and-squircle-image"),
    }

    /**
     * Placeholder kinds with lower-case string values; THREAD_GROUP's uses an underscore.
     */
    enum class ImagePlaceholderType(val value: String) {
        USER("user"),
        MERCHANT("merchant"),
        THREAD_GROUP("thread_group"),
        HISTORY("history"),
    }
}
