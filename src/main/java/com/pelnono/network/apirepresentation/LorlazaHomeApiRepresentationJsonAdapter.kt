/*
 * Converts LorlazaHomeApiRepresentation to and from JSON, where subscription_status must be
 * present and non-null and messages may be null or absent. The messages list is read by an adapter
 * Moshi builds for a List of LorlazaMessageApiRepresentation. The status is read by the adapter
 * for its own type. fromJson holds the required field in a nullable local and checks it only after
 * the object is closed.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class LorlazaHomeApiRepresentationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LorlazaHomeApiRepresentation>() {
    private val options: JsonReader.Options = JsonReader.Options.of("subscription_status",
            "messages")

    private val lorlazaSubscriptionStatusApiRepresentationAdapter:
            JsonAdapter<LorlazaSubscriptionStatusApiRepresentation> =
            moshi.adapter(LorlazaSubscriptionStatusApiRepresentation::class.java, emptySet(),
            "subscriptionStatus")

    private val nullableListOfLorlazaMessageApiRepresentationAdapter:
            JsonAdapter<List<LorlazaMessageApiRepresentation>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, LorlazaMessageApiRepresentation::class.java),
            emptySet(), "messages")

    override fun toString(): String = buildString(52) {
            append("GeneratedJsonAdapter(").append("LorlazaHomeApiRepresentation")
            append(')') }

    override fun fromJson(reader: JsonReader): LorlazaHomeApiRepresentation {
        var subscriptionStatus: LorlazaSubscriptionStatusApiRepresentation? = null
        var messages: List<LorlazaMessageApiRepresentation>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null in this field fails at once with unexpectedNull, which names
                    // both the Kotlin property and the JSON key.
                    subscriptionStatus =
                            lorlazaSubscriptionStatusApiRepresentationAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("subscriptionStatus", "subscription_status", reader)
                }
                // A repeated key keeps the last list read, and a JSON null sets messages to null.
                1 -> messages = nullableListOfLorlazaMessageApiRepresentationAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // An absent subscription_status key leaves the local null and raises missingProperty
        // instead. The error therefore tells a missing key apart from an explicit null.
        return LorlazaHomeApiRepresentation(
            subscriptionStatus = subscriptionStatus ?: throw Util.missingProperty("subscriptionStatus", "subscription_status", reader),
            messages = messages
        )
    }

    /**
     * Both keys are always written, and a null messages list is passed to the list adapter as
     * null.
     */
    override fun toJson(writer: JsonWriter, value: LorlazaHomeApiRepresentation?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("subscription_status")
        lorlazaSubscriptionStatusApiRepresentationAdapter.toJson(writer, value.subscriptionStatus)
        writer.name("messages")
        nullableListOfLorlazaMessageApiRepresentationAdapter.toJson(writer, value.messages)
        writer.endObject()
    }
}
