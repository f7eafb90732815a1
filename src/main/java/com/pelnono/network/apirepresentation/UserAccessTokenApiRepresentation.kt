/*
 * Holds two required strings, read from the JSON keys secret and token.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserAccessTokenApiRepresentation(
    @Json(name = "secret") val secret: String,
    @Json(name = "token") val token: String
)
