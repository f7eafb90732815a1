/*
 * Converts between ValidationErrorEmail and a JSON object whose only recognised key is email.
 * Parsing loops over every key, keeps the value for email through a String adapter taken from
 * Moshi, and discards all others. Serialising writes an object with exactly that one key.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ValidationErrorEmailJsonAdapter(moshi: Moshi)
    : JsonAdapter<ValidationErrorEmail>() {

    private val options: JsonReader.Options = JsonReader.Options.of("email")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
            String::class.java, emptySet(), "message")

    override fun toString(): String {
        return "GeneratedJsonAdapter(ValidationErrorEmail)"
    }

    override fun fromJson(reader: JsonReader): ValidationErrorEmail {
        var message: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            val selectedName = reader.selectName(options)
            when (selectedName) {
                // A JSON null here throws at once, naming both the Kotlin property and the JSON
                // key, rather than waiting for the missing-property check.
                0 -> message = stringAdapter.fromJson(
                        reader) ?: throw Util.unexpectedNull("message", "email", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ValidationErrorEmail(
                message = message ?: throw Util.missingProperty("message", "email", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ValidationErrorEmail?) {
        // Null objects are rejected, so callers needing null output must wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("email")
        stringAdapter.toJson(writer, value.message)
        writer.endObject()
    }
}
