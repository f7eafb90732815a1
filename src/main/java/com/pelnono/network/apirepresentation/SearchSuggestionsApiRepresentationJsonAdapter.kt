/*
 * Converts SearchSuggestionsApiRepresentation to and from a JSON object with four keys:
 * section_id, section_title, section_items and section_analytics_id. All four keys are required
 * and must not be null. fromJson walks the object once, sending each known key to either the
 * shared string adapter or the list adapter for section items, and builds the instance only after
 * the object is closed. toJson writes the same four keys in a fixed order through the same child
 * adapters, which are looked up from the Moshi instance once, at construction.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class SearchSuggestionsApiRepresentationJsonAdapter(moshi: Moshi) :
        JsonAdapter<SearchSuggestionsApiRepresentation>() {
  /**
   * The position of each key here is the index selectName returns, so the when branches in
   * fromJson must keep this same order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("section_id", "section_title",
      "section_items", "section_analytics_id")

  /**
   * This one string adapter serves all three string fields, not only sectionId.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "sectionId")

  private val listOfSearchSectionItemApiRepresentationAdapter:
      JsonAdapter<List<SearchSectionItemApiRepresentation>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      SearchSectionItemApiRepresentation::class.java), emptySet(), "sectionItems")

  override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("SearchSuggestionsApiRepresentation").append(')')
  }

  override fun fromJson(reader: JsonReader): SearchSuggestionsApiRepresentation {
      var sectionId: String? = null
      var sectionTitle: String? = null
      var sectionItems: List<SearchSectionItemApiRepresentation>? = null
      var sectionAnalyticsId: String? = null

      reader.beginObject()
      while (reader.hasNext()) {
          // An explicit JSON null fails at once with unexpectedNull, while an absent key is only
          // caught after endObject; a repeated key overwrites the earlier value.
          when (reader.selectName(options)) {
              0 -> sectionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sectionId",
                  "section_id", reader)
              1 -> sectionTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                  "sectionTitle", "section_title", reader)
              2 -> sectionItems = listOfSearchSectionItemApiRepresentationAdapter.fromJson(reader) ?:
                      throw Util.unexpectedNull("sectionItems", "section_items", reader)
              3 -> sectionAnalyticsId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                  "sectionAnalyticsId", "section_analytics_id", reader)
              -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  reader.skipValue()
              }
          }
      }
      reader.endObject()
      // Arguments are checked in order, so an object lacking both section_id and section_items
      // reports section_id as the missing property.
      return SearchSuggestionsApiRepresentation(
          sectionId = sectionId ?: throw Util.missingProperty("sectionId", "section_id", reader),
          sectionTitle = sectionTitle ?: throw Util.missingProperty("sectionTitle", "section_title",
              reader),
          sectionItems = sectionItems ?: throw Util.missingProperty("sectionItems", "section_items",
              reader),
          sectionAnalyticsId = sectionAnalyticsId ?: throw Util.missingProperty("sectionAnalyticsId",
              "section_analytics_id", reader)
      )
  }

  override fun toJson(writer: JsonWriter, value: SearchSuggestionsApiRepresentation?) {
      if (value == null) {
          throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("section_id")
      stringAdapter.toJson(writer, value.sectionId)
      writer.name("section_title")
      stringAdapter.toJson(writer, value.sectionTitle)
      writer.name("section_items")
      listOfSearchSectionItemApiRepresentationAdapter.toJson(writer, value.sectionItems)
      writer.name("section_analytics_id")
      stringAdapter.toJson(writer, value.sectionAnalyticsId)
      writer.endObject()
  }
}
