/*
 * Holds one validation message that is read from and written to the JSON key "username".
 */
package com.pelnono.data.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ValidationErrorUsername(
    @Json(name = "username") val message: String
)
