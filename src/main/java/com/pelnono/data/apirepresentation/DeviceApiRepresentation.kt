/*
 * Describes one device record as JSON: device_id may be absent or null, while the five string
 * properties are required and non-null.
 */
package com.pelnono.data.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceApiRepresentation(
    @Json(name = "device_id") val deviceId: Long?,
    @Json(name = "platform") val platform: String,
    @Json(name = "hardware_id") val hardwareId: String,
    @Json(name = "token") val token: String,
    @Json(name = "firebase_token") val firebaseToken: String,
    @Json(name = "app_first_installed_at") val appFirstInstalledAt: String
)
