/*
 * Converts ValidationRulesApiRepresentation to and from a JSON object with the optional keys
 * "email" and "username". Both fields are decoded and encoded by one shared nullable adapter for
 * RuleApiRepresentation, which is taken from the Moshi instance. fromJson leaves a field null when
 * its key is absent or holds null, and never throws for a missing field. toJson always writes both
 * names in a fixed order.
 */
package com.pelnono.data.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ValidationRulesApiRepresentationJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ValidationRulesApiRepresentation>() {
  /**
   * Index 0 is "email" and index 1 is "username"; these must stay in step with the when branches
   * in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("email", "username")

  /**
   * One adapter serves both fields because they have the same type. Its nullable type lets a JSON
   * null pass through as a Kotlin null instead of throwing.
   */
  private val nullableRuleApiRepresentationAdapter: JsonAdapter<RuleApiRepresentation?> =
      moshi.adapter<RuleApiRepresentation?>(RuleApiRepresentation::class.java, emptySet(), "email")

  override fun fromJson(reader: JsonReader): ValidationRulesApiRepresentation {
    var email: RuleApiRepresentation? = null
    var username: RuleApiRepresentation? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // Unlike the ValidationError adapters, a null here is accepted and simply stored.
          email = nullableRuleApiRepresentationAdapter.fromJson(reader)
        }
        1 -> {
          username = nullableRuleApiRepresentationAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unrecognised keys are skipped, so {"email":{...},"extra":1} yields username null.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // No required-field check is done, so {} produces an object with both fields null.
    return ValidationRulesApiRepresentation(
        email = email,
        username = username
    )
  }

  override fun toJson(writer: JsonWriter, value: ValidationRulesApiRepresentation?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("email")
    // Null fields are handed to the nullable adapter as null rather than being left out by this
    // method.
    nullableRuleApiRepresentationAdapter.toJson(writer, value.email)
    writer.name("username")
    nullableRuleApiRepresentationAdapter.toJson(writer, value.username)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ValidationRulesApiRepresentation)"
}
