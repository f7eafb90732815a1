/*
 * Holds the string read from and written to the JSON key password.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ValidationErrorPassword(
    @Json(name = "password")
    val message: String
)
