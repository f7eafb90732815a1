/*
 * Maps ValidationErrorCurrentScreen to and from a JSON object whose single key current_screen
 * holds the message string. fromJson skips every other key and throws if current_screen is absent
 * or null. toJson writes only that key. Error texts use the property name message rather than the
 * JSON key.
 */
package com.pelnono.data.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ValidationErrorCurrentScreenJsonAdapter(moshi: Moshi) :
    JsonAdapter<ValidationErrorCurrentScreen>() {
    private val options: JsonReader.Options = JsonReader.Options.of("current_screen")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "message"
    )

    override fun fromJson(reader: JsonReader): ValidationErrorCurrentScreen {
        reader.beginObject()
        var message: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Example: {"current_screen": "Pick one", "step": 2} yields message "Pick one",
                // and step is skipped.
                0 -> message = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'message' was null at ${reader.path}"
                )
                -1 -> { // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty object such as {} reaches here with message still null and throws the
        // missing-property error.
        return ValidationErrorCurrentScreen(
            message = message ?: throw JsonDataException("Required property 'message' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: ValidationErrorCurrentScreen?) {
        // A null value throws instead of writing JSON null; use nullSafe() for nullable values.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("current_screen")
        stringAdapter.toJson(writer, value.message)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ValidationErrorCurrentScreen)"
    }
}
