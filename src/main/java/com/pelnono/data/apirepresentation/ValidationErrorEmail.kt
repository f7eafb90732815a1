/*
 * Holds one validation message that is read from and written to the JSON key "email".
 */
package com.pelnono.data.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ValidationErrorEmail(
    @Json(name = "email") val message: String
)
