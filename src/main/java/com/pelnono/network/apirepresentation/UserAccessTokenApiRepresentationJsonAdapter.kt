/*
 * Converts UserAccessTokenApiRepresentation to and from a JSON object with the string keys
 * "secret" and "token". fromJson matches each key by its index in options, reads values through
 * the shared stringAdapter, and builds the object only after the whole object is consumed.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserAccessTokenApiRepresentationJsonAdapter(moshi: Moshi) : JsonAdapter<UserAccessTokenApiRepresentation>() {

    /**
     * Index order must match the when branches in fromJson: 0 is "secret", 1 is "token".
     */
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of("secret", "token")

    @JvmField
    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "secret")

    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("UserAccessTokenApiRepresentation").append(')')
    }

    override fun fromJson(reader: JsonReader): UserAccessTokenApiRepresentation {
        var secret: String? = null
        var token: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives -1 for keys outside options, so extra keys are skipped, while an
            // explicit JSON null for a known key throws.
            when (reader.selectName(options)) {
                0 -> secret = stringAdapter.fromJson(reader)?: throw Util.unexpectedNull("secret", "secret", reader)
                1 -> token = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("token", "token", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, so {"secret":"a"} fails here on token.
        return UserAccessTokenApiRepresentation(
            secret = secret ?: throw Util.missingProperty("secret", "secret", reader),
            token = token ?: throw Util.missingProperty("token", "token", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: UserAccessTokenApiRepresentation?) {
        // A null value is refused here; callers needing nulls must wrap the adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("secret")
        stringAdapter.toJson(writer, value.secret)
        writer.name("token")
        stringAdapter.toJson(writer, value.token)
        writer.endObject()
    }
}
