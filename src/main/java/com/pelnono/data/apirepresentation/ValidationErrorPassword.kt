/*
 * Holds one validation message that is read from and written to the JSON key "password".
 */
package com.pelnono.data.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ValidationErrorPassword(
    @Json(name = "password") val message: String
)
