/*
 * Converts ValidationErrorGoogleToken to and from a JSON object with the single key google_token.
 * Reading scans keys with a fixed options table, sends the matching value through Moshi's String
 * adapter and skips the rest. Writing opens an object, names the key, passes the message to the
 * same adapter and closes it.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ValidationErrorGoogleTokenJsonAdapter(moshi: Moshi)
    : JsonAdapter<ValidationErrorGoogleToken>() {

    private val options: JsonReader.Options = JsonReader.Options.of("google_token")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
            String::class.java, emptySet(), "message")

    override fun toString(): String {
        return "GeneratedJsonAdapter(ValidationErrorGoogleToken)"
    }

    override fun fromJson(reader: JsonReader): ValidationErrorGoogleToken {
        var message: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            val selectedName = reader.selectName(options)
            when (selectedName) {
                // For {"google_token":null}, this throws a JsonDataException for an unexpected
                // null instead of leaving message unset.
                0 -> message = stringAdapter.fromJson(
                        reader) ?: throw Util.unexpectedNull("message", "google_token", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ValidationErrorGoogleToken(
                message = message ?: throw Util.missingProperty("message", "google_token", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ValidationErrorGoogleToken?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The begin, name and end calls must stay in this order for the writer to produce a valid
        // object.
        writer.beginObject()
        writer.name("google_token")
        stringAdapter.toJson(writer, value.message)
        writer.endObject()
    }
}
