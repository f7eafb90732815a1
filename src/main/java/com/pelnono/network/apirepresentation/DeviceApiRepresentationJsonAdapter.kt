/*
 * Converts DeviceApiRepresentation to and from a JSON object whose only key, device_id, is
 * required. Reading throws both for a null value and for a missing key, while writing always emits
 * that key.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DeviceApiRepresentationJsonAdapter(
        moshi: Moshi
) : JsonAdapter<DeviceApiRepresentation>() {

    private val options: JsonReader.Options = JsonReader.Options.of("device_id")

    /**
     * A non-null Long adapter, since deviceId has no default and cannot be null.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
        emptySet(), "deviceId")

    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("DeviceApiRepresentation").append(')')
    }

    override fun fromJson(reader: JsonReader): DeviceApiRepresentation {
        // Null here only means device_id has not been read yet; no mask is kept because the
        // property has no default.
        var deviceId: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null from the delegate is reported with both the property name and the JSON
                // name.
                0 -> deviceId = longAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("deviceId", "device_id", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
            }
        }
        reader.endObject()
        // Reached with a null deviceId only when the key never appeared, which raises
        // missingProperty.
        return DeviceApiRepresentation(
            deviceId = deviceId ?: throw Util.missingProperty("deviceId", "device_id", reader)
        )
    }

    /**
     * Throws on a null value unless wrapped with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: DeviceApiRepresentation?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("device_id")
        longAdapter.toJson(writer, value.deviceId)
        writer.endObject()
    }
}
