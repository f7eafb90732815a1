/*
 * Reads and writes ApiSuccessRepresentation for caller-chosen data and additional-data types. The
 * constructor resolves four field adapters from Moshi once. fromJson walks the object keys in any
 * order, fills local variables, and builds the result only after endObject, so missing required
 * keys are detected after every key has been seen. toJson writes all four keys in a fixed order,
 * nulls included.
 */
package com.pelnono.data.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

class ApiSuccessRepresentationJsonAdapter<DataT : Any, AdditionalDataT : Any>(
  moshi: Moshi,
  types: Array<Type>
) : JsonAdapter<ApiSuccessRepresentation<DataT, AdditionalDataT>>() {
  /**
   * The selectName indexes 0 to 3 follow this order and map to the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "additional_data",
      "messages", "cursors")

  private val dataTNullableAnyAdapter: JsonAdapter<DataT> = moshi.adapter(types[0], emptySet(),
      "data")

  private val nullableAdditionalDataTNullableAnyAdapter: JsonAdapter<AdditionalDataT?> =
      moshi.adapter(types[1], emptySet(), "additionalData")

  private val arrayOfApiErrorMessageAdapter: JsonAdapter<Array<ApiErrorMessage>> =
      moshi.adapter(Types.arrayOf(ApiErrorMessage::class.java), emptySet(), "messages")

  private val nullableCursorsAdapter: JsonAdapter<Cursors?> =
      moshi.adapter(Cursors::class.java, emptySet(), "cursor")

  override fun fromJson(reader: JsonReader): ApiSuccessRepresentation<DataT, AdditionalDataT>? {
    var data: DataT? = null
    var additionalData: AdditionalDataT? = null
    var messages: Array<ApiErrorMessage>? = null
    var cursors: Cursors? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          data = dataTNullableAnyAdapter.fromJson(reader)
          // A JSON null for data fails here with the reader path, which is distinct from the
          // missing-key error raised later.
          if (data == null) {
            throw JsonDataException("Non-null value 'data' was null at ${reader.path}")
          }
        }
        1 -> additionalData = nullableAdditionalDataTNullableAnyAdapter.fromJson(reader)
        2 -> {
          messages = arrayOfApiErrorMessageAdapter.fromJson(reader)
          if (messages == null) {
            throw JsonDataException("Non-null value 'messages' was null at ${reader.path}")
          }
        }
        // cursors and additional_data may be absent or null, and they then stay null in the
        // result.
        3 -> cursors = nullableCursorsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiSuccessRepresentation<DataT, AdditionalDataT>(
        data = data ?: throw JsonDataException("Required property 'data' missing at ${reader.path}"),
        additionalData = additionalData,
        messages = messages ?:
            throw JsonDataException("Required property 'messages' missing at ${reader.path}"),
        cursor = cursors
    )
  }

  override fun toJson(writer: JsonWriter, value: ApiSuccessRepresentation<DataT, AdditionalDataT>?) {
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

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("ApiSuccessRepresentation").append(')') }
}
