/*
 * Holds one validation message that is read from and written to the JSON key "google_token".
 */
package com.pelnono.data.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ValidationErrorGoogleToken(
    @Json(name = "google_token") val message: String
)
