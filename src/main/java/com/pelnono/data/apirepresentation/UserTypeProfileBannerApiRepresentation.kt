/*
 * Holds a profile banner's caption, icon URL and display type, all required, mapped from
 * snake_case JSON keys.
 */
package com.pelnono.data.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserTypeProfileBannerApiRepresentation(
    @Json(name = "caption")
    val caption: String,
    @Json(name = "icon_url")
    val iconUrl: String,
    @Json(name = "display_type")
    val displayType: String
)
