/*
 * Holds the string read from and written to the JSON key email.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ValidationErrorEmail(
    @Json(name = "email")
    val message: String
)
