/*
 * Maps ValidationErrorAcceptRegulation to and from a JSON object whose single key
 * accept_regulation holds the message string. fromJson ignores every other key and fails if that
 * key is absent or null. toJson writes only that one key. The Kotlin property is named message, so
 * error texts use message, not the JSON key.
 */
package com.pelnono.data.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ValidationErrorAcceptRegulationJsonAdapter(moshi: Moshi) :
    JsonAdapter<ValidationErrorAcceptRegulation>() {
    private val options: JsonReader.Options = JsonReader.Options.of("accept_regulation")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "message"
    )

    override fun fromJson(reader: JsonReader): ValidationErrorAcceptRegulation {
        reader.beginObject()
        var message: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Example: {"accept_regulation": "Required", "code": 1} yields message "Required",
                // and code is skipped through the -1 branch.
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
        // If accept_regulation never appeared, for example in {}, this throws the missing-property
        // error.
        return ValidationErrorAcceptRegulation(
            message = message ?: throw JsonDataException("Required property 'message' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: ValidationErrorAcceptRegulation?) {
        // A null value throws rather than writing JSON null; wrap the adapter with nullSafe() for
        // nullable fields.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("accept_regulation")
        stringAdapter.toJson(writer, value.message)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ValidationErrorAcceptRegulation)"
    }
}
