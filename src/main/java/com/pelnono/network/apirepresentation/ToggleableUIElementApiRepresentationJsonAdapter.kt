/*
 * Reads and writes ToggleableUIElementApiRepresentation as a JSON object whose only recognised key
 * is label. fromJson skips every other key, fails at once on a null label and fails on an absent
 * label only after closing the object; toJson refuses a null value and emits just the label.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ToggleableUIElementApiRepresentationJsonAdapter(moshi: Moshi) :
        JsonAdapter<ToggleableUIElementApiRepresentation>() {
  private val options: JsonReader.Options = JsonReader.Options.of("label")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "label")

  override fun toString(): String = buildString(58) {
      append("GeneratedJsonAdapter(").append("ToggleableUIElementApiRepresentation").append(')')   }

  override fun fromJson(reader: JsonReader): ToggleableUIElementApiRepresentation {
      var label: String? = null

      reader.beginObject()
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              // Option index 0 is label; if the label key repeats, the last value wins.
              0 -> label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label",
                  "label", reader)
              -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  reader.skipValue()
              }
          }
      }
      reader.endObject()
      // For example, {"kind":"x"} ends with label still null, so missingProperty is thrown here.
      return ToggleableUIElementApiRepresentation(
          label = label ?: throw Util.missingProperty("label", "label", reader)
      )
  }

  /**
   * Null input throws; wrapping this adapter with nullSafe makes it write JSON null instead.
   */
  override fun toJson(writer: JsonWriter, value: ToggleableUIElementApiRepresentation?) {
      if (value == null) {
          throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("label")
      stringAdapter.toJson(writer, value.label)
      writer.endObject()
  }
}
