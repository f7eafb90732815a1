/*
 * Holds one message as it is read from or written to JSON, mapping each snake_case key onto a
 * property; all four keys are required and non-null.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LorlazaMessageApiRepresentation(
    @Json(name = "message_id")
    val id: String,
    @Json(name = "sort_value")
    val sortValue: Long,
    @Json(name = "display_date")
    val displayDateInSeconds: Long,
    @Json(name = "content")
    val content: String
)
