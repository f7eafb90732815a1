/*
 * Reads a JSON object into ValidationErrorCurrentScreen and writes one back, with current_screen
 * as the only recognised key. fromJson must run beginObject, the key loop and endObject in that
 * order so the reader is left just past the object. The value itself is parsed by the String
 * adapter, which is obtained once from Moshi at construction.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ValidationErrorCurrentScreenJsonAdapter(moshi: Moshi)
    : JsonAdapter<ValidationErrorCurrentScreen>() {

    private val options: JsonReader.Options = JsonReader.Options.of("current_screen")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
            String::class.java, emptySet(), "message")

    override fun toString(): String {
        return "GeneratedJsonAdapter(ValidationErrorCurrentScreen)"
    }

    override fun fromJson(reader: JsonReader): ValidationErrorCurrentScreen {
        var message: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // For {"current_screen":"x","v":2}, the first name yields 0 and sets message to "x",
            // and the second yields -1 and is skipped with its value.
            val selectedName = reader.selectName(options)
            when (selectedName) {
                0 -> message = stringAdapter.fromJson(
                        reader) ?: throw Util.unexpectedNull("message", "current_screen", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty object leaves message null here, so it fails.
        return ValidationErrorCurrentScreen(
                message = message ?: throw Util.missingProperty("message", "current_screen", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ValidationErrorCurrentScreen?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("current_screen")
        stringAdapter.toJson(writer, value.message)
        writer.endObject()
    }
}
