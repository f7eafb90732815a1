/*
 * Error entry from the API with an optional numeric code and optional message text.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ApiErrorMessage(
    @Json(name = "code")
    val code: Int?,
    @Json(name = "message")
    val message: String?
)
