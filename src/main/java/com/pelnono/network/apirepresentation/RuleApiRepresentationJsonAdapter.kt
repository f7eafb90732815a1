/*
 * Converts a rule's two character-count limits between Kotlin objects and a JSON object with
 * snake_case keys using Moshi. fromJson matches each name against a fixed options table, stores
 * the values in locals, and builds the object only after endObject. toJson writes both keys in a
 * fixed order.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class RuleApiRepresentationJsonAdapter(moshi: Moshi) : JsonAdapter<RuleApiRepresentation>() {
  /**
   * The index of each name here is the branch number in fromJson, so reordering these strings
   * would swap the two fields on read.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("max_character_count", "min_character_count")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "maxCharacterCount")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "minCharacterCount")

  override fun toString(): String = "GeneratedJsonAdapter(RuleApiRepresentation)"

  override fun fromJson(reader: JsonReader): RuleApiRepresentation {
    var maxCharacterCount: Int? = null
    var minCharacterCount: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // An explicit JSON null for the maximum fails at once with an unexpected-null error, not
        // later as a missing property.
        0 -> maxCharacterCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "maxCharacterCount", "max_character_count", reader)
        // A null value and an absent key both leave the minimum null.
        1 -> minCharacterCount = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are skipped whole, nested values included, so extra server fields do not
          // break parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RuleApiRepresentation(
        maxCharacterCount = maxCharacterCount ?: throw Util.missingProperty("maxCharacterCount",
            "max_character_count", reader),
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
    // A null minimum is still written, as "min_character_count": null.
    nullableIntAdapter.toJson(writer, value.minCharacterCount)
    writer.endObject()
  }
}
