/*
 * Describes how one search result is shown: its title, an optional image link, a layout template
 * and a placeholder kind. Each enum constant is bound to the exact JSON string it is read from and
 * written to.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchDisplayApiRepresentation(

    @Json(name = "title")
    val title: String,

    @Json(name = "image_url")
    val imageUrl: String?,

    @Json(name = "template")
    val template: Template,

    @Json(name = "image_placeholder_type")
    val imagePlaceholderType: PlaceholderType
) {

    /**
     * Template values arrive as hyphenated strings such as title-and-circle-image; an unlisted
     * string makes Moshi's enum handling throw, failing the whole object.
     */
    @JsonClass(generateAdapter = false)
    enum class Template {

        @Json(name = "title-and-circle-image")
        TITLE_AND_CIRCLE_IMAGE,

        @Json(name = "title-and-squircle-image")
        TITLE_AND_SQUIRCLE_IMAGE
    }

    @JsonClass(generateAdapter = false)
    enum class PlaceholderType {

        @Json(name = "user")
        USER,

        @Json(name = "merchant")
        MERCHANT,

        @Json(name = "thread_group")
        THREAD_GROUP
    }
}
