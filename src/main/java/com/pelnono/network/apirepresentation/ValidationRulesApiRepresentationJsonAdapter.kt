/*
 * Reads and writes ValidationRulesApiRepresentation as a JSON object with optional "email" and
 * "username" keys, each handled by one shared RuleApiRepresentation adapter. Unlike the error
 * adapters, fromJson rejects neither absent nor null keys, and both cases give a null property.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class ValidationRulesApiRepresentationJsonAdapter(
        moshi: Moshi
) : JsonAdapter<ValidationRulesApiRepresentation>() {
    /**
     * Position sets the index: 0 is "email" and 1 is "username" in the when below, so reordering
     * the names swaps the fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("email", "username")

    /**
     * Both keys hold the same type, so one adapter instance serves both.
     */
    private val nullableRuleApiRepresentationAdapter: JsonAdapter<RuleApiRepresentation?> =
            moshi.adapter(RuleApiRepresentation::class.java, emptySet(), "email")

    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("ValidationRulesApiRepresentation").append(')')
    }

    override fun fromJson(reader: JsonReader): ValidationRulesApiRepresentation {
        var email: RuleApiRepresentation? = null
        var username: RuleApiRepresentation? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // There is no null check here: an explicit null and an absent key both leave the
                // property null, and a repeated key keeps its last value.
                0 -> email = nullableRuleApiRepresentationAdapter.fromJson(reader)
                1 -> username = nullableRuleApiRepresentationAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ValidationRulesApiRepresentation(
                email = email,
                username = username,
        )
    }

    override fun toJson(writer: JsonWriter, value: ValidationRulesApiRepresentation?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both names are written on every call, even when the property is null.
        writer.beginObject()
        writer.name("email")
        nullableRuleApiRepresentationAdapter.toJson(writer, value.email)
        writer.name("username")
        nullableRuleApiRepresentationAdapter.toJson(writer, value.username)
        writer.endObject()
    }
}
