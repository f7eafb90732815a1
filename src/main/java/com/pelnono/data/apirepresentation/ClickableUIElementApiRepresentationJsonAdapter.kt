/*
 * Reads and writes ClickableUIElementApiRepresentation through Moshi, with a string adapter for
 * the label and a nullable adapter for the destination. fromJson accepts keys in any order, skips
 * unknown ones and requires a non-null label, while toJson always writes both keys.
 */
package com.pelnono.data.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ClickableUIElementApiRepresentationJsonAdapter(moshi: Moshi) : 
    JsonAdapter<ClickableUIElementApiRepresentation>() {
  /**
   * Index 0 is "label" and index 1 is "destination", matching the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("label", "destination")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "label")

  private val nullableDestinationApiRepresentationAdapter: JsonAdapter<DestinationApiRepresentation?> = moshi.adapter(DestinationApiRepresentation::class.java, emptySet(), "destination")

  override fun fromJson(reader: JsonReader): ClickableUIElementApiRepresentation? {
    var label: String? = null
    var destination: DestinationApiRepresentation? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          label = stringAdapter.fromJson(reader)
          // A JSON null label fails here with the path, while a label key that never appears fails
          // later at construction.
          if (label == null) {
            throw JsonDataException("Non-null value 'label' was null at ${reader.path}")
          }
        }
        // An absent or null destination leaves the field null.
        1 -> destination = nullableDestinationApiRepresentationAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ClickableUIElementApiRepresentation(
        label = label ?: throw JsonDataException("Required property 'label' missing at ${reader.path}"),
        destination = destination
    )
  }

  override fun toJson(writer: JsonWriter, value: ClickableUIElementApiRepresentation?) {
    // Callers that may pass null must wrap this adapter with nullSafe(), because null otherwise
    // throws here.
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

  /**
   * Fixed description used when the adapter is printed; the capacity argument only sizes the
   * builder.
   */
  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("ClickableUIElementApiRepresentation").append(')') }
}
