/*
 * Reads and writes ClickableUIElementApiRepresentation as a JSON object with a required "label"
 * string and a nullable "destination" object. Each field goes through an adapter obtained from
 * Moshi at construction. fromJson accepts keys in any order, skips unknown ones and throws if
 * label is null or never appears, while destination stays null when absent. toJson writes label
 * and then destination.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ClickableUIElementApiRepresentationJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ClickableUIElementApiRepresentation>() {
  private val options: JsonReader.Options = JsonReader.Options.of("label", "destination")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "label")

  /**
   * Nullable, so a JSON null or a missing destination both decode to null without an error.
   */
  private val nullableDestinationApiRepresentationAdapter:
      JsonAdapter<DestinationApiRepresentation?> = moshi.adapter(
      DestinationApiRepresentation::class.java, emptySet(), "destination")

  override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(").append("ClickableUIElementApiRepresentation")
          .append(')')
  }

  override fun fromJson(reader: JsonReader): ClickableUIElementApiRepresentation {
    var label: String? = null
    var destination: DestinationApiRepresentation? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          label = stringAdapter.fromJson(reader)
          // An explicit JSON null for label fails here, naming the property and the reader's path.
          if (label == null) {
            throw Util.unexpectedNull("label", "label", reader)
          }
        }
        1 -> destination = nullableDestinationApiRepresentationAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reached only when no label key was seen, because an explicit null already threw inside the
    // loop.
    if (label == null) {
      throw Util.missingProperty("label", "label", reader)
    }
    return ClickableUIElementApiRepresentation(
        label = label,
        destination = destination
    )
  }

  override fun toJson(writer: JsonWriter, value: ClickableUIElementApiRepresentation?) {
    // A null top-level value throws; wrap the adapter with nullSafe() to write null.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("label")
    stringAdapter.toJson(writer, value.label)
    writer.name("destination")
    nullableDestinationApiRepresentationAdapter.toJson(writer, value.destination)
    writer.endObject()
  }
}
