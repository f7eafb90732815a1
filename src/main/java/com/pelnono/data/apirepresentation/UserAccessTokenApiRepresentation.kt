/*
 * Carries a user access token's secret and token strings, each mapped to a same-named JSON key by
 * Moshi.
 */
package com.pelnono.data.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserAccessTokenApiRepresentation(
    @Json(name = "secret")
    val secret: String,
    @Json(name = "token")
    val token: String,
)
