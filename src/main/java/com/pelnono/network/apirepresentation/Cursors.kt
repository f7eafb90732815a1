/*
 * Holds the optional previous and next cursors of a paged response, mapped by Moshi.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Cursors(
    @Json(name = "previous") val previous: Previous?,
    @Json(name = "next") val next: Next?
)
