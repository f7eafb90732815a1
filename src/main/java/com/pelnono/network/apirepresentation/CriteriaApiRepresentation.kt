/*
 * Holds the optional search criteria, a query string, a tab and four ids, that Moshi maps to and
 * from snake_case JSON keys. Every field defaults to null.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CriteriaApiRepresentation(
    @Json(name = "query") val query: String? = null,
    @Json(name = "tab") val tab: String? = null,
    @Json(name = "group_id") val groupId: Long? = null,
    @Json(name = "merchant_id") val merchantId: Long? = null,
    @Json(name = "event_id") val eventId: Long? = null,
    @Json(name = "user_id") val userId: Long? = null
)
