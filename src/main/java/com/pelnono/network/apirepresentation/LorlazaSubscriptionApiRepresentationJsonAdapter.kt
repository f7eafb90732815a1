/*
 * Reads and writes LorlazaSubscriptionApiRepresentation as a JSON object through Moshi's streaming
 * API. fromJson collects each recognised key into a nullable local and skips any other key. It
 * constructs the object only after endObject, once all three values are present. toJson writes the
 * keys back in a fixed order. The status enum is handled by an adapter looked up from the supplied
 * Moshi instance, so the enum's own @Json names decide its strings.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION")
internal class LorlazaSubscriptionApiRepresentationJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LorlazaSubscriptionApiRepresentation>() {
  /**
   * Indices 0, 1 and 2 from selectName match the when branches in fromJson, so reordering this
   * list means reordering those branches too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("subscription_status",
      "message_title",
      "message")

  private val lorlazaSubscriptionStatusApiRepresentationAdapter:
      JsonAdapter<LorlazaSubscriptionStatusApiRepresentation> =
          moshi.adapter(LorlazaSubscriptionStatusApiRepresentation::class.java, emptySet(),
          "subscriptionStatus")

  /**
   * Shared by both message_title and message.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "messageTitle")

  override fun toString(): String = buildString(58) {
      append("GeneratedJsonAdapter(")
      append("LorlazaSubscriptionApiRepresentation")
      append(')')
    }

  @Suppress("DEPRECATION")
  override fun fromJson(reader: JsonReader): LorlazaSubscriptionApiRepresentation {
    var subscriptionStatus: LorlazaSubscriptionStatusApiRepresentation? = null
    var messageTitle: String? = null
    var message: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // An explicit JSON null for any known key throws at once, before the remaining keys are
      // read.
      when (reader.selectName(options)) {
        0 -> subscriptionStatus =
            lorlazaSubscriptionStatusApiRepresentationAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("subscriptionStatus", "subscription_status", reader)
        1 ->
            messageTitle = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("messageTitle", "message_title", reader)
        2 ->
            message = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("message", "message", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared throws missingProperty; for example, an object with only
    // message_title and message fails on subscription_status.
    return LorlazaSubscriptionApiRepresentation(
        subscriptionStatus = subscriptionStatus ?:
            throw Util.missingProperty("subscriptionStatus", "subscription_status", reader),
        messageTitle = messageTitle ?:
        throw Util.missingProperty("messageTitle", "message_title", reader),
        message = message ?:
        throw Util.missingProperty("message", "message", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: LorlazaSubscriptionApiRepresentation?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("subscription_status")
    lorlazaSubscriptionStatusApiRepresentationAdapter.toJson(writer, value.subscriptionStatus)
    writer.name("message_title")
    stringAdapter.toJson(writer, value.messageTitle)
    writer.name("message")
    stringAdapter.toJson(writer, value.message)
    writer.endObject()
  }
}
