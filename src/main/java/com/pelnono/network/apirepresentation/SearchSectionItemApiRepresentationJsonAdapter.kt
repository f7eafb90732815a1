/*
 * Parses and writes one search suggestion item, mapping suggestion_id, display, destination and
 * on_click_analytics_event onto Kotlin properties. Child adapters are fetched once from Moshi at
 * construction. fromJson gathers values into nullable locals while it scans the object and
 * constructs the item after endObject. The first three keys are required, and the analytics event
 * may be null or absent.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class SearchSectionItemApiRepresentationJsonAdapter(moshi: Moshi) :
    JsonAdapter<SearchSectionItemApiRepresentation>() {
  /**
   * Indices follow this order, so "display" is branch 1 and "on_click_analytics_event" is branch
   * 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("suggestion_id", "display",
      "destination", "on_click_analytics_event")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val searchDisplayApiRepresentationAdapter: JsonAdapter<SearchDisplayApiRepresentation> =
      moshi.adapter(SearchDisplayApiRepresentation::class.java, emptySet(), "display")

  private val destinationApiRepresentationAdapter: JsonAdapter<DestinationApiRepresentation> =
      moshi.adapter(DestinationApiRepresentation::class.java, emptySet(), "destination")

  /**
   * This adapter is nullable because the analytics event is optional, so a JSON null yields a null
   * property and not an error.
   */
  private val nullableOcularOnClickEventApiRepresentationAdapter:
      JsonAdapter<OcularOnClickEventApiRepresentation?> =
      moshi.adapter(OcularOnClickEventApiRepresentation::class.java, emptySet(),
      "ocularOnClickEvent")

  public override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("SearchSectionItemApiRepresentation").append(')') }

  public override fun fromJson(reader: JsonReader): SearchSectionItemApiRepresentation {
    var id: String? = null
    var display: SearchDisplayApiRepresentation? = null
    var destination: DestinationApiRepresentation? = null
    var ocularOnClickEvent: OcularOnClickEventApiRepresentation? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null suggestion_id fails here, and the error names both the Kotlin property "id" and
        // the JSON key.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "suggestion_id",
            reader)
        1 -> display = searchDisplayApiRepresentationAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("display", "display", reader)
        2 -> destination = destinationApiRepresentationAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("destination", "destination", reader)
        3 -> ocularOnClickEvent =
            nullableOcularOnClickEventApiRepresentationAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are skipped together with their whole value, including nested objects.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required values are checked only here, so an object that lacks "destination" is rejected
    // only after the whole object has been read.
    return SearchSectionItemApiRepresentation(
        id = id ?: throw Util.missingProperty("id", "suggestion_id", reader),
        display = display ?: throw Util.missingProperty("display", "display", reader),
        destination = destination ?: throw Util.missingProperty("destination", "destination",
            reader),
        ocularOnClickEvent = ocularOnClickEvent
    )
  }

  public override fun toJson(writer: JsonWriter, value: SearchSectionItemApiRepresentation?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("suggestion_id")
    stringAdapter.toJson(writer, value.id)
    writer.name("display")
    searchDisplayApiRepresentationAdapter.toJson(writer, value.display)
    writer.name("destination")
    destinationApiRepresentationAdapter.toJson(writer, value.destination)
    writer.name("on_click_analytics_event")
    // A null event still goes to the child adapter, which writes JSON null or leaves out the pair
    // depending on serializeNulls.
    nullableOcularOnClickEventApiRepresentationAdapter.toJson(writer, value.ocularOnClickEvent)
    writer.endObject()
  }
}
