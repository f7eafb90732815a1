/*
 * Converts OcularOnClickEventApiRepresentation to and from a JSON object with the keys event_name
 * and event_data. event_name goes through the plain String adapter. event_data goes through the
 * String adapter that Moshi resolves for the RawJson qualifier, found by reading that annotation
 * from this class's own field. Both keys are required and must not be null when reading, and
 * unknown keys are skipped.
 */
package com.pelnono.network.apirepresentation

import com.pelnono.network.adapter.RawJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class OcularOnClickEventApiRepresentationJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OcularOnClickEventApiRepresentation>() {
  private val options: JsonReader.Options = JsonReader.Options.of("event_name", "event_data")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "eventName")

  // The qualifier on this field is read back by name to build the raw JSON adapter.
  @field:RawJson
  private val stringAtRawJsonAdapter: JsonAdapter<String> =
      moshi.adapter(
      String::class.java, 
      Types.getFieldJsonQualifierAnnotations(
          OcularOnClickEventApiRepresentationJsonAdapter::class.java, "stringAtRawJsonAdapter"), 
          "eventData")

  /**
   * The capacity of 57 equals the length of the result: 21 characters for "GeneratedJsonAdapter(",
   * 35 for the class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(").append("OcularOnClickEventApiRepresentation").append(')') }

  override fun fromJson(reader: JsonReader): OcularOnClickEventApiRepresentation {
    var eventName: String? = null
    var eventData: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> eventName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventName",
            "event_name", reader)
        // Uses the qualified adapter, not stringAdapter, so event_data is read the way the RawJson
        // adapter defines, yet a null result still fails just as it does for event_name.
        1 -> eventData = stringAtRawJsonAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "eventData", "event_data", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Both missing-key checks below run only after the whole object has been consumed, so one
    // absent key is reported even if later keys were valid.
    reader.endObject()
    return OcularOnClickEventApiRepresentation(
        eventName = eventName ?: throw Util.missingProperty("eventName", "event_name", reader),
        eventData = eventData ?: throw Util.missingProperty("eventData", "event_data", reader)
        )
  }

  override fun toJson(writer: JsonWriter, value: OcularOnClickEventApiRepresentation?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("event_name")
    stringAdapter.toJson(writer, value.eventName)
    writer.name("event_data")
    // Must use the same RawJson adapter as fromJson, so that event_data written here reads back
    // through the same path.
    stringAtRawJsonAdapter.toJson(writer, value.eventData)
    writer.endObject()
  }
}
