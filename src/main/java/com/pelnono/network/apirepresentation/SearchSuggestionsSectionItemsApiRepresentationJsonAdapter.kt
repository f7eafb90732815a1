/*
 * Converts SearchSuggestionsSectionItemsApiRepresentation to and from a JSON object with the keys
 * suggestion_id, display and destination. The constructor gets one Moshi adapter per field type.
 * toJson writes the three keys in a fixed order through those adapters. fromJson reads the keys in
 * any order, passes each value to the matching adapter, and builds the object only once all three
 * are present.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SearchSuggestionsSectionItemsApiRepresentationJsonAdapter(moshi: Moshi) :
    JsonAdapter<SearchSuggestionsSectionItemsApiRepresentation>() {
  /**
   * selectName returns a key's index in this list, so the order must match the when branches in
   * fromJson: 0 is id, 1 is display and 2 is destination.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("suggestion_id", "display",
      "destination")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "id")

  private val searchSuggestionsDisplayApiRepresentationAdapter:
      JsonAdapter<SearchSuggestionsDisplayApiRepresentation> =
      moshi.adapter<SearchSuggestionsDisplayApiRepresentation>(SearchSuggestionsDisplayApiRepresentation::class.java,
      emptySet(), "display")

  private val destinationApiRepresentationAdapter:
      JsonAdapter<DestinationApiRepresentation> =
      moshi.adapter<DestinationApiRepresentation>(DestinationApiRepresentation::class.java,
      emptySet(), "destination")

  /**
   * The capacity of 68 matches the finished text exactly: 21 characters for the prefix, 46 for the
   * class name and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(68) {
      append("GeneratedJsonAdapter(").append("SearchSuggestionsSectionItemsApiRepresentation")
          .append(')')
  }

  public override fun toJson(writer: JsonWriter,
      value: SearchSuggestionsSectionItemsApiRepresentation?) {
    // A null item is rejected rather than written as JSON null, so callers that need null output
    // must wrap this adapter with nullSafe().
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")

    }
    writer.beginObject()
    writer.name("suggestion_id")
    stringAdapter.toJson(writer, value.id)
    writer.name("display")
    searchSuggestionsDisplayApiRepresentationAdapter.toJson(writer, value.display)
    writer.name("destination")
    destinationApiRepresentationAdapter.toJson(writer, value.destination)
    writer.endObject()
  }

  public override fun fromJson(reader: JsonReader):
      SearchSuggestionsSectionItemsApiRepresentation {
    // These nullable locals record which keys have been seen. If a key appears twice in the input,
    // the later value overwrites the earlier one.
    var id: String? = null
    var display: SearchSuggestionsDisplayApiRepresentation? = null
    var destination: DestinationApiRepresentation? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails at once, naming both the Kotlin property and the JSON key.
        // An absent key is caught only after the loop.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "suggestion_id",
            reader)


        1 -> display = searchSuggestionsDisplayApiRepresentationAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("display", "display", reader)


        2 -> destination = destinationApiRepresentationAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("destination", "destination", reader)


        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // An unknown key is skipped together with its whole value, nested content included, so
          // extra fields in the input do not stop parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that was never seen leaves its local null. For example, an object with only
    // suggestion_id and display throws missingProperty for destination.
    return SearchSuggestionsSectionItemsApiRepresentation(
        id ?: throw Util.missingProperty("id", "suggestion_id", reader),
        display ?: throw Util.missingProperty("display", "display", reader),
        destination ?: throw Util.missingProperty("destination", "destination", reader)
    )
  }
}
