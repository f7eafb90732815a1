/*
 * Converts DeviceApiRepresentation to and from JSON, mapping its six snake_case keys onto
 * properties. fromJson collects values into nullable locals as keys arrive in any order, and it
 * rejects an explicit null for any string property at once. After the object closes, it checks
 * that every string key appeared before calling the constructor. toJson writes all six keys in a
 * fixed order through the same two adapters.
 */
package com.pelnono.data.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class DeviceApiRepresentationJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceApiRepresentation>() {
    /**
     * Index order here must match the when branches in fromJson: 0 is device_id and 5 is
     * app_first_installed_at.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
	    "device_id",
	    "platform",
	    "hardware_id",
	    "token",
	    "firebase_token",
	    "app_first_installed_at")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(Long::class.javaObjectType,
        emptySet(), "deviceId")

    /**
     * Shared by all five string properties. Moshi's built-in String adapter still returns null for
     * JSON null, which is why fromJson checks each result.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
        "platform")

    public override fun toString(): String = "GeneratedJsonAdapter(DeviceApiRepresentation)"

    /**
     * Two checks cover each string property. {"platform": null} fails inside the loop with a 'was
     * null' error, while an object with no platform key fails at construction with a 'missing'
     * error. A repeated key is read again, and the last value wins.
     */
    public override fun fromJson(reader: JsonReader): DeviceApiRepresentation {
        var deviceId: Long? = null
        var platform: String? = null
        var hardwareId: String? = null
        var token: String? = null
        var firebaseToken: String? = null
        var appFirstInstalledAt: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // No check here: an absent device_id and a null one both leave deviceId null.
                0 -> deviceId = this.nullableLongAdapter.fromJson(reader)
                1 -> platform = this.stringAdapter.fromJson(reader) ?:
                    throw JsonDataException("Non-null value 'platform' was null at " + reader.path)
                2 -> hardwareId = this.stringAdapter.fromJson(reader) ?:
                    throw JsonDataException("Non-null value 'hardwareId' was null at " + reader.path)
                3 -> token = this.stringAdapter.fromJson(reader) ?:
                    throw JsonDataException("Non-null value 'token' was null at " + reader.path)
                4 -> firebaseToken = this.stringAdapter.fromJson(reader) ?:
                    throw JsonDataException("Non-null value 'firebaseToken' was null at " + reader.path)
                5 -> appFirstInstalledAt = this.stringAdapter.fromJson(reader) ?:
                    throw JsonDataException("Non-null value 'appFirstInstalledAt' was null at " + reader.path)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Runs after endObject, so reader.path in the missing-property errors points at the object
        // itself, not at a key inside it.
        return DeviceApiRepresentation(
		    deviceId = deviceId,
		    platform = platform ?: throw JsonDataException("Required property 'platform' missing at " + reader.path),
		    hardwareId = hardwareId ?: throw JsonDataException("Required property 'hardwareId' missing at " + reader.path),
		    token = token ?: throw JsonDataException("Required property 'token' missing at " + reader.path),
		    firebaseToken = firebaseToken ?: throw JsonDataException("Required property 'firebaseToken' missing at " + reader.path),
		    appFirstInstalledAt = appFirstInstalledAt ?:
		        throw JsonDataException("Required property 'appFirstInstalledAt' missing at " + reader.path),
        )
    }

    /**
     * The five strings are non-null by type, so only device_id can ever be written as a JSON null.
     */
    public override fun toJson(writer: JsonWriter, value: DeviceApiRepresentation?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("device_id")
        this.nullableLongAdapter.toJson(writer, value.deviceId)

        writer.name("platform")
        this.stringAdapter.toJson(writer, value.platform)

        writer.name("hardware_id")
        this.stringAdapter.toJson(writer, value.hardwareId)

        writer.name("token")
        this.stringAdapter.toJson(writer, value.token)

        writer.name("firebase_token")
        this.stringAdapter.toJson(writer, value.firebaseToken)

        writer.name("app_first_installed_at")
        this.stringAdapter.toJson(writer, value.appFirstInstalledAt)

        writer.endObject()
    }
}
