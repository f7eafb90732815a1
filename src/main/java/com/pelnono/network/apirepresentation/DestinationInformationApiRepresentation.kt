/*
 * Holds one JSON object that Moshi reads or writes, with snake_case keys mapped to camelCase
 * properties through @Json names. The fields are a flat mix of ids, names, query and navigation
 * strings, email-style recipient, subject and body text, a debug flag and a nested exploration
 * definition. That nested object is converted with the adapter for its own type.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With generateAdapter = true, Moshi's code generator builds this class's adapter at compile time
 * instead of using reflection. Every parameter defaults to null, so a missing key and an explicit
 * JSON null both leave the property null.
 */
@JsonClass(generateAdapter = true)
data class DestinationInformationApiRepresentation(
    @Json(name = "comment_id")
    val commentId: Long? = null,
    @Json(name = "event_id")
    val eventId : Long? = null,
    @Json(name = "field_name")
    val fieldName : String? = null,
    @Json(name = "field_type")
    val fieldType : String? = null,
    @Json(name = "group_id")
    val groupId : Long? = null,
    @Json(name = "group_name")
    val groupName : String? = null,
    @Json(name = "hash_code")
    val hashCode : String? = null,
    @Json(name = "merchant_id")
    val merchantId : Long? = null,
    @Json(name = "query")
    val query: String? = null,
    @Json(name = "section")
    val section : String? = null,
    @Json(name = "tab")
    val tab : String? = null,
    @Json(name = "thread_id")
    val threadId : Long? = null,
    @Json(name = "thread_type_id")
    val threadTypeId : Long? = null,
    @Json(name = "thread_update_id")
    val threadUpdateId : Long? = null,
    @Json(name = "url")
    val url : String? = null,
    @Json(name = "username")
    val username: String? = null,
    @Json(name = "user_id")
    val userId : Long? = null,
    @Json(name = "additional_info_id")
    val additionalInfoId: Long? = null,
    @Json(name = "recipient")
    val recipient: String? = null,
    @Json(name= "subject")
    val subject: String? = null,
    @Json(name= "body")
    val body: String? = null,
    @Json(name= "append_debug_info_to_body")
    val appendDebugInfoToBody: Boolean? = null,
    @Json(name = "exploration_definition")
    val explorationDefinition: ExplorationDefinitionApiRepresentation? = null
)
