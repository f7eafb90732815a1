/*
 * Holds a profile banner's caption, icon URL and display type, each a required non-null JSON
 * string.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserTypeProfileBannerApiRepresentation(
  @Json(name = "caption") val caption: String,
  @Json(name = "icon_url") val iconUrl: String,
  @Json(name = "display_type") val displayType: String
)
