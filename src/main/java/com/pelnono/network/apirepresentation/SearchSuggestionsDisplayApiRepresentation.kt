/*
 * Display data of a search suggestion: a required title, template and image_placeholder_type, plus
 * an optional image URL.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchSuggestionsDisplayApiRepresentation(
    @Json(name = "title")
    val title: String,
    @Json(name = "image_url")
    val imageUrl: String?,
    @Json(name = "template")
    val template: String,
    @Json(name = "image_placeholder_type")
    val imagePlaceholderType: String
)
