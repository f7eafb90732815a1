/*
 * Reads and writes Previous as a JSON object whose only known key is "before", using Moshi's
 * String adapter. It mirrors NextJsonAdapter: a missing key or a JSON null fails parsing, and
 * other keys are skipped.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PreviousJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Previous>() {
  private val options: JsonReader.Options = JsonReader.Options.of("before")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "before")

  override fun toString(): String = "GeneratedJsonAdapter(Previous)"

  override fun fromJson(reader: JsonReader): Previous {
    // Null marks "not yet seen"; the check after the loop depends on it.
    var before: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null fails here right away, before the missing-key check is reached.
        0 -> before = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("before",
            "before", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Previous(
        before = before ?: throw Util.missingProperty("before", "before", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Previous?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("before")
    stringAdapter.toJson(writer, value.before)
    writer.endObject()
  }
}
