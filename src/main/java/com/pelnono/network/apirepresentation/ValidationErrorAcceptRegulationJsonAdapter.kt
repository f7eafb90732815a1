/*
 * Maps a JSON object with one accept_regulation string to ValidationErrorAcceptRegulation.message
 * and back. Reading walks the object's keys against a fixed options table and hands the matching
 * value to a String adapter from the shared Moshi instance, while writing emits that single key. A
 * missing key, a JSON null value or a null object passed to toJson each end in an exception rather
 * than a partial result.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ValidationErrorAcceptRegulationJsonAdapter(moshi: Moshi)
    : JsonAdapter<ValidationErrorAcceptRegulation>() {

    private val options: JsonReader.Options = JsonReader.Options.of("accept_regulation")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
            String::class.java, emptySet(), "message")

    override fun toString(): String {
        return "GeneratedJsonAdapter(ValidationErrorAcceptRegulation)"
    }

    override fun fromJson(reader: JsonReader): ValidationErrorAcceptRegulation {
        var message: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            val selectedName = reader.selectName(options)
            when (selectedName) {
                // If the key appears twice, the later value overwrites the earlier one.
                0 -> message = stringAdapter.fromJson(
                        reader) ?: throw Util.unexpectedNull("message", "accept_regulation", reader)
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // payload are tolerated.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ValidationErrorAcceptRegulation(
                message = message ?: throw Util.missingProperty("message", "accept_regulation",
                        reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ValidationErrorAcceptRegulation?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("accept_regulation")
        stringAdapter.toJson(writer, value.message)
        writer.endObject()
    }
}
