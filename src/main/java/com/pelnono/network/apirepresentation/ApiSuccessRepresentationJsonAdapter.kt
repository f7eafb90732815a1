/*
 * Converts ApiSuccessRepresentation to and from JSON for one pair of type arguments, taking the
 * concrete types as an array and resolving one Moshi adapter per field at construction. fromJson
 * reads keys in any order and skips unknown ones. It rejects an explicit null for data or messages
 * inside the loop, and rejects a missing one after the object ends. additional_data and cursors
 * stay null when absent. toJson writes the four fields in a fixed order.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Type

/**
 * types needs at least two entries: index 0 is the DataT type and index 1 the AdditionalDataT
 * type; a shorter array fails with an index error during construction.
 */
class ApiSuccessRepresentationJsonAdapter<DataT, AdditionalDataT>(
  moshi: Moshi,
  types: Array<Type>
) : JsonAdapter<ApiSuccessRepresentation<out DataT, out AdditionalDataT>>() {
  /**
   * Positions here fix the selectName results: 0 data, 1 additional_data, 2 messages, 3 cursors.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "additional_data",
      "messages", "cursors")

  private val dataTNullableAnyAdapter: JsonAdapter<DataT> = moshi.adapter(types[0], emptySet(),
      "data")

  private val nullableAdditionalDataTNullableAnyAdapter: JsonAdapter<AdditionalDataT> =
      moshi.adapter(types[1], emptySet(), "additionalData")

  private val arrayOfApiErrorMessageAdapter: JsonAdapter<Array<ApiErrorMessage>> =
      moshi.adapter(Types.arrayOf(ApiErrorMessage::class.java), emptySet(), "messages")

  private val nullableCursorsAdapter: JsonAdapter<Cursors?> = moshi.adapter(Cursors::class.java,
      emptySet(), "cursor")

  override fun toString(): String = "GeneratedJsonAdapter(ApiSuccessRepresentation)"

  override fun fromJson(reader: JsonReader): ApiSuccessRepresentation<DataT, AdditionalDataT> {
    var dataT: DataT? = null
    var additionalData: AdditionalDataT? = null
    var messages: Array<ApiErrorMessage>? = null
    var cursors: Cursors? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          dataT = dataTNullableAnyAdapter.fromJson(reader)
          // An explicit JSON null for data fails at once and reports the reader's path.
          if (dataT == null) {
            throw Util.unexpectedNull("data", "data", reader)
          }
        }
        1 -> additionalData = nullableAdditionalDataTNullableAnyAdapter.fromJson(reader)
        2 -> {
          messages = arrayOfApiErrorMessageAdapter.fromJson(reader)
          if (messages == null) {
            throw Util.unexpectedNull("messages", "messages", reader)
          }
        }
        3 -> cursors = nullableCursorsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName and then skipValue drop both the unmatched key and its whole value, even when
          // that value is a nested object or array.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // These checks catch keys that never appeared, since explicit nulls already threw in the loop.
    if (dataT == null) {
      throw Util.missingProperty("data", "data", reader)
    }
    if (messages == null) {
      throw Util.missingProperty("messages", "messages", reader)
    }
    // The unchecked cast lets an absent or null additional_data through as null whatever
    // AdditionalDataT is.
    return ApiSuccessRepresentation(
        data = dataT,
        additionalData = additionalData as AdditionalDataT,
        messages = messages,
        cursor = cursors
    )
  }

  override fun toJson(
    writer: JsonWriter,
    value: ApiSuccessRepresentation<out DataT, out AdditionalDataT>?
  ) {
    // Callers that need null written as JSON null wrap this adapter with nullSafe(), as the
    // message says.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    dataTNullableAnyAdapter.toJson(writer, value.data)
    writer.name("additional_data")
    nullableAdditionalDataTNullableAnyAdapter.toJson(writer, value.additionalData)
    writer.name("messages")
    arrayOfApiErrorMessageAdapter.toJson(writer, value.messages)
    writer.name("cursors")
    nullableCursorsAdapter.toJson(writer, value.cursor)
    writer.endObject()
  }
}
