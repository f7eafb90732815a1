/*
 * Converts between a three-key JSON object and UserTypeProfileBannerApiRepresentation using one
 * shared String adapter. fromJson collects caption, icon_url and display_type in any order and
 * skips unknown keys. It builds the banner only after the object ends. A JSON null for any of the
 * three fails immediately, and a missing key fails at construction. toJson always writes all three
 * keys.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserTypeProfileBannerApiRepresentationJsonAdapter(
        moshi: Moshi
) : JsonAdapter<UserTypeProfileBannerApiRepresentation>() {
  /**
   * Positions 0 to 2 are the indexes selectName returns for the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("caption", "icon_url",
      "display_type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(),
      "caption")

  override fun toString(): String = buildString(60) {
      append("GeneratedJsonAdapter(").append("UserTypeProfileBannerApiRepresentation").append(')')
    }

  override fun fromJson(reader: JsonReader): UserTypeProfileBannerApiRepresentation {
    var caption: String? = null
    var iconUrl: String? = null
    var displayType: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A later duplicate key replaces the earlier value.
        0 -> caption = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("caption", "caption", reader)
        1 -> iconUrl = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("iconUrl", "icon_url", reader)
        2 -> displayType = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("displayType", "display_type", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both skips are needed because selectName leaves an unmatched name unread.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Checked in argument order, so with both caption and icon_url absent the error names caption.
    return UserTypeProfileBannerApiRepresentation(
        caption = caption ?:
            throw Util.missingProperty("caption", "caption", reader),
        iconUrl = iconUrl ?:
            throw Util.missingProperty("iconUrl", "icon_url", reader),
        displayType = displayType ?:
            throw Util.missingProperty("displayType", "display_type", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: UserTypeProfileBannerApiRepresentation?) {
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
}
