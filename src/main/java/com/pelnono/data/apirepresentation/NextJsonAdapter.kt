/*
 * Converts Next to and from a one-key JSON object, passing the after value to Moshi's String
 * adapter. fromJson ignores unknown keys and throws JsonDataException if after is null or absent;
 * toJson refuses a null Next.
 */
package com.pelnono.data.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("DEPRECATION")
class NextJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Next>() {

  private val options: JsonReader.Options = JsonReader.Options.of("after")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "after")

  /**
   * 26 is the exact length of the text built here: 21 characters of prefix, 4 for Next and 1 for
   * the parenthesis.
   */
  override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Next").append(')') }

  override fun fromJson(reader: JsonReader): Next {
    reader.beginObject()
    var after: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for after fails at once, with the reader's current path in the message.
        0 -> after = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'after' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reaching this point with after unset means the key never appeared; for example, {} fails
    // here as a missing required property.
    return Next(
        after = after ?: throw JsonDataException("Required property 'after' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: Next?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("after")
    stringAdapter.toJson(writer, value.after)
    writer.endObject()
  }
}
