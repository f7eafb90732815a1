/*
 * Converts between a JSON object and RuleApiRepresentation using Moshi's streaming reader and
 * writer. fromJson walks the object's keys once and collects the two values in local variables. It
 * builds the result only after the closing brace, so it can check whether the keys were present.
 * toJson writes both keys in a fixed order. max_character_count is required, while
 * min_character_count may be absent or null.
 */
package com.pelnono.data.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RuleApiRepresentationJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RuleApiRepresentation>() {

    /**
     * selectName returns the index of a key in this list, and the when branches in fromJson depend
     * on it: 0 is max_character_count and 1 is min_character_count. Reordering the list without
     * changing the branches would put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "max_character_count", "min_character_count"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "maxCharacterCount")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "minCharacterCount")

    override fun fromJson(reader: JsonReader): RuleApiRepresentation {
        var maxCharacterCount: Int? = null
        var minCharacterCount: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> maxCharacterCount = intAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'maxCharacterCount' was null at ${reader.path}")
                // A missing key and an explicit JSON null both leave minCharacterCount as null, so
                // the result cannot tell them apart.
                1 -> minCharacterCount = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RuleApiRepresentation(
            maxCharacterCount = maxCharacterCount ?: throw JsonDataException(
                "Required property 'maxCharacterCount' missing at ${reader.path}"),
            minCharacterCount = minCharacterCount
        )
    }

    override fun toJson(writer: JsonWriter, value: RuleApiRepresentation?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("max_character_count")
        intAdapter.toJson(writer, value.maxCharacterCount)
        writer.name("min_character_count")
        nullableIntAdapter.toJson(writer, value.minCharacterCount)
        writer.endObject()
    }

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("RuleApiRepresentation").append(')')
    }
}
