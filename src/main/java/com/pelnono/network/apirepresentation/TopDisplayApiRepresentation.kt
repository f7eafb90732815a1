/*
 * Title and template are required; image_url may be absent or null, and then defaults to null.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class TopDisplayApiRepresentation(
    @Json(name = "title") val title: String,
    @Json(name = "image_url") val imageUrl: String? = null,
    @Json(name = "template") val template: String
)
