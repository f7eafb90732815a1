/*
 * Reads and writes ToggleableUIElementApiRepresentation as a JSON object with one required string
 * key, label, using Moshi's streaming API. fromJson skips any other keys and fails if label is
 * missing or null. toJson rejects a null value and writes only label.
 */
package com.pelnono.data.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ToggleableUIElementApiRepresentationJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ToggleableUIElementApiRepresentation>() {

    private val options: JsonReader.Options = JsonReader.Options.of("label")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "label")

    override fun fromJson(reader: JsonReader): ToggleableUIElementApiRepresentation {
        var label: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If label appears more than once, the last value wins. JSON null fails here,
                // while a missing key is caught after endObject.
                0 -> label = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'label' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The whole object is read before the result is built, so a label that comes after unknown
        // keys is still found.
        reader.endObject()
        return ToggleableUIElementApiRepresentation(
            label = label ?: throw JsonDataException(
                "Required property 'label' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: ToggleableUIElementApiRepresentation?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("label")
        stringAdapter.toJson(writer, value.label)
        writer.endObject()
    }

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("ToggleableUIElementApiRepresentation").append(')')
    }
}
