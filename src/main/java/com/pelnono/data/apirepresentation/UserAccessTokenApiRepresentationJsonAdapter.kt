/*
 * Converts UserAccessTokenApiRepresentation to and from a JSON object holding two string fields,
 * secret and token. fromJson matches each key against a fixed options table, collects both values,
 * and builds the object only after the whole JSON object has been consumed. toJson writes the same
 * two fields in the same order. Both directions share one String adapter obtained from the Moshi
 * instance passed to the constructor.
 */
package com.pelnono.data.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserAccessTokenApiRepresentationJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UserAccessTokenApiRepresentation>() {
    /**
     * selectName returns a key's position in this list (secret is 0, token is 1), so this order
     * must match the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("secret", "token")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "secret")

    override fun fromJson(reader: JsonReader): UserAccessTokenApiRepresentation {
        var secret: String? = null
        var token: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 ->
                    secret =
                        this.stringAdapter.fromJson(reader)
                            ?: throw JsonDataException("Non-null value 'secret' was null at ${reader.path}")
                1 ->
                    token =
                        this.stringAdapter.fromJson(reader)
                            ?: throw JsonDataException("Non-null value 'token' was null at ${reader.path}")
                -1 -> {
                    // An unrecognised key yields -1 and is skipped together with its value, so
                    // input such as {"secret":"a","token":"b","x":1} still decodes.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If a key appears twice, its last value wins; a key that never appeared throws
        // JsonDataException here, while a JSON null value already threw inside the loop.
        return UserAccessTokenApiRepresentation(
            secret = secret ?: throw JsonDataException("Required property 'secret' missing at ${reader.path}"),
            token = token ?: throw JsonDataException("Required property 'token' missing at ${reader.path}"),
        )
    }

    override fun toJson(writer: JsonWriter, value: UserAccessTokenApiRepresentation?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("secret")
        this.stringAdapter.toJson(writer, value.secret)
        writer.name("token")
        this.stringAdapter.toJson(writer, value.token)
        writer.endObject()
    }

    public override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("UserAccessTokenApiRepresentation").append(')')
    }
}
