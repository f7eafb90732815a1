/*
 * Reads and writes UserTypeProfileBannerApiRepresentation as a JSON object with three required
 * string fields. fromJson matches keys against the options table in any order, skips unknown ones,
 * and builds the object only after endObject. toJson writes the three keys in a fixed order with
 * the single shared String adapter.
 */
package com.pelnono.data.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserTypeProfileBannerApiRepresentationJsonAdapter(moshi: Moshi) :
    JsonAdapter<UserTypeProfileBannerApiRepresentation>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "caption",
        "icon_url",
        "display_type"
    )

    /**
     * One String adapter serves all three properties.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "caption"
    )

    override fun fromJson(reader: JsonReader): UserTypeProfileBannerApiRepresentation {
        reader.beginObject()
        var caption: String? = null
        var iconUrl: String? = null
        var displayType: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null fails at once; an empty string is accepted as a value.
                0 -> caption = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'caption' was null at ${reader.path}"
                )
                1 -> iconUrl = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'iconUrl' was null at ${reader.path}"
                )
                2 -> displayType = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'displayType' was null at ${reader.path}"
                )
                -1 -> { // Unknown name, skip it.
                    // Example: a key such as "color" returns -1 and is dropped together with its
                    // whole value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Throws for the first absent property, checked in the order caption, iconUrl,
        // displayType.
        return UserTypeProfileBannerApiRepresentation(
            caption = caption ?: throw JsonDataException("Required property 'caption' missing at ${reader.path}"),
            iconUrl = iconUrl ?: throw JsonDataException("Required property 'iconUrl' missing at ${reader.path}"),
            displayType = displayType ?: throw JsonDataException("Required property 'displayType' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: UserTypeProfileBannerApiRepresentation?) {
        // A null value throws instead of writing JSON null; use nullSafe() when the field may be
        // null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("caption")
        stringAdapter.toJson(writer, value.caption)
        writer.name("icon_url")
        stringAdapter.toJson(writer, value.iconUrl)
        writer.name("display_type")
        stringAdapter.toJson(writer, value.displayType)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(UserTypeProfileBannerApiRepresentation)"
    }
}
