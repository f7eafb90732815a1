package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * API representation of a device.
 */
@JsonClass(generateAdapter = true)
data class DeviceApiRepresentation(

    @Json(name = "device_id")
    val deviceId: Long

)
