/*
 * Reads and writes Next as a JSON object whose only known key is "after", using the String adapter
 * from Moshi. Parsing fails if "after" is missing or holds JSON null, and any other key is
 * skipped.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NextJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Next>() {
  private val options: JsonReader.Options = JsonReader.Options.of("after")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "after")

  override fun toString(): String = "GeneratedJsonAdapter(Next)"

  override fun fromJson(reader: JsonReader): Next {
    // Here null means the key has not been seen yet; the check after the loop relies on this.
    var after: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails at once with an unexpected-null error, which is a different
        // error from a missing key.
        0 -> after = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("after", "after",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Next(
        after = after ?: throw Util.missingProperty("after", "after", reader)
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
