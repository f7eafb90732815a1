/*
 * Converts Previous to and from a one-key JSON object, passing the before value to Moshi's String
 * adapter. fromJson skips unknown keys and throws JsonDataException when before is null or
 * missing; toJson refuses a null Previous.
 */
package com.pelnono.data.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("DEPRECATION")
class PreviousJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Previous>() {

  private val options: JsonReader.Options = JsonReader.Options.of("before")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "before")

  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Previous").append(')') }

  override fun fromJson(reader: JsonReader): Previous {
    reader.beginObject()
    var before: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for before fails at once with the reader's path; a repeated before key
        // overwrites the earlier value.
        0 -> before = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'before' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only a missing key gets here with before unset; for example, {"other":1} fails because the
    // unknown key is skipped and before is never set.
    return Previous(
        before = before ?: throw JsonDataException("Required property 'before' missing at ${reader.path}")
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
