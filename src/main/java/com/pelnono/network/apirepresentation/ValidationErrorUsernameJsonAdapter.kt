/*
 * Reads and writes ValidationErrorUsername as a JSON object whose single "username" key holds the
 * message string. fromJson scans every key, keeps only "username" and skips the rest, and checks
 * for absence once the object is closed. toJson always emits just that one key.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ValidationErrorUsernameJsonAdapter(
        moshi: Moshi
) : JsonAdapter<ValidationErrorUsername>() {
    /**
     * selectName returns 0 for "username" and -1 for any other key, which matches the when
     * branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("username")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "message")

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("ValidationErrorUsername").append(')')
    }

    override fun fromJson(reader: JsonReader): ValidationErrorUsername {
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws at once; a repeated key keeps the last value.
                0 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "username", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key, e.g. {"code":1}, leaves message null and throws here.
        return ValidationErrorUsername(
                message = message ?: throw Util.missingProperty("message", "username", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ValidationErrorUsername?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("username")
        stringAdapter.toJson(writer, value.message)
        writer.endObject()
    }
}
