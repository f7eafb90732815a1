/*
 * Compile-time string constants grouped by table. The first constant of each group, ending in Db,
 * names the table and the rest name its columns. Every column string begins with its table's name,
 * so no two of these tables share a column name.
 */
package app.data.entity

// Table and column names of the entities that name them through constants; they match the schema
// that PepperDatabase_Impl creates and validates.

const val BannerDb = "banners"
const val BannerHash = "banners_hash"
const val BannerDestinationHash = "banners_destination_hash"
const val BannerDisplayType = "banners_display_type"
const val BannerBackgroundImageSmartphoneUrl = "banners_background_image_smartphone_url"
const val BannerBackgroundImageTabletUrl = "banners_background_image_tablet_url"
const val BannerForegroundImageSmartphoneUrl = "banners_foreground_image_smartphone_url"
const val BannerForegroundImageTabletUrl = "banners_foreground_image_tablet_url"
/**
 * The column ends in icon_url, not in the ImageUrl of the constant's name.
 */
const val BannerIconImageUrl = "banners_icon_url"
const val BannerBackgroundColor = "banners_background_color"
const val BannerTitle = "banners_title"
const val BannerTitleColor = "banners_title_color"
const val BannerCountdownDate = "banners_countdown_date"

const val ListBannerMetadataDb = "list_banners_metadata"
/**
 * This column ends in _id, although the constant is named Hash.
 */
const val ListBannerMetadataHash = "list_banners_metadata_id"
const val ListBannerMetadataHidden = "list_banners_metadata_hidden"
const val ListBannerMetadataInsertDate = "list_banners_metadata_insert_date"

const val NotificationPayloadDb = "notification_payload"
/**
 * These column strings repeat notification_payload after the table prefix. Renaming a constant is
 * harmless, but changing its string changes the column.
 */
const val NotificationPayloadHash = "notification_payload_notification_payload_id"
const val NotificationPayloadPayload = "notification_payload_notification_payload"
const val NotificationPayloadDeleteFlag = "notification_payload_notification_payload_to_delete_flag"

const val OcularOnClickEventEntityDb = "ocular_on_click_event"
const val OcularOnClickEventEntityOcularHash = "ocular_on_click_event_hash"
const val OcularOnClickEventEntityOcularName = "ocular_on_click_event_event_name"
const val OcularOnClickEventEntityOcularData = "ocular_on_click_event_event_data"

const val TopDisplayDb = "top_display"
const val TopDisplayHash = "top_display_hash"
const val TopDisplayTitle = "top_display_title"
const val TopDisplayImageUrl = "top_display_image_url"
const val TopDisplayTemplate = "top_display_template"
