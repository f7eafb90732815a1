/*
 * Holds the nested destination details read from JSON, with each key mapped to one nullable
 * property, so any of them may be missing or null without making the object fail to build. Ids are
 * held as Long, text as String, and append_debug_info_to_body as a Boolean.
 */
package com.pelnono.data.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * generateAdapter = true tells Moshi to use an adapter produced for this class instead of
 * reflection.
 */
@JsonClass(generateAdapter = true)
data class DestinationInformationApiRepresentation(

  @Json(name="comment_id")
  val commentId: Long?,

  @Json(name="event_id")
  val eventId: Long?,

  @Json(name="field_name")
  val fieldName: String?,

  @Json(name="field_type")
  val fieldType: String?,

  @Json(name="group_id")
  val groupId: Long?,

  @Json(name="group_name")
  val groupName: String?,

  @Json(name="hash_code")
  val hashCode: String?,

  @Json(name="mascotcard_campaign_id")
  val mascotcardCampaignId: Long?,

  @Json(name="mascotcard_campaign_url")
  val mascotcardCampaignUrl: String?,

  @Json(name="merchant_id")
  val merchantId: Long?,

  @Json(name="query")
  val query: String?,

  @Json(name="section")
  val section: String?,

  @Json(name="tab")
  val tab: String?,

  @Json(name="thread_id")
  val threadId: Long?,

  @Json(name="thread_type_id")
  val threadTypeId: Long?,

  @Json(name="thread_update_id")
  val threadUpdateId: Long?,

  @Json(name="url")
  val url: String?,

  @Json(name="username")
  val username: String?,

  @Json(name="user_id")
  val userId: Long?,

  @Json(name="additional_info_id")
  val additionalInfoId: Long?,

  @Json(name="recipient")
  val recipient: String?,

  @Json(name="subject")
  val subject: String?,

  @Json(name="body")
  val body: String?,

  @Json(name="append_debug_info_to_body")
  val appendDebugInfoToBody: Boolean?

) {
/**
 * Creates an instance with every property null, so that the class can be constructed with no
 * arguments. Any two instances made this way are equal under data class equality.
 */
constructor(): this(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null)
}
