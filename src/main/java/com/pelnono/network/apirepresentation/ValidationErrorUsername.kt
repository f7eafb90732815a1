/*
 * Holds one validation message read from a JSON "username" key.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ValidationErrorUsername(
        @Json(name = "username") val message: String
)
