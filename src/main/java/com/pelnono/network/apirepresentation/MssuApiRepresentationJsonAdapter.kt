/*
 * Converts a screen response to and from a JSON object keyed next_screen, screen_information,
 * additional_screen and validation_rules. fromJson reads the keys in any order and skips unknown
 * ones. It calls the primary constructor directly once the object closes, so the two required
 * values are checked only at that point. The adapter for additional_screen is requested for this
 * same type, so nested screens are parsed recursively to whatever depth the JSON holds.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MssuApiRepresentationJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MssuApiRepresentation>() {
  private val options: JsonReader.Options = JsonReader.Options.of("next_screen",
      "screen_information", "additional_screen", "validation_rules")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "nextScreen")

  private val screenInformationApiRepresentationAdapter: JsonAdapter<ScreenInformationApiRepresentation> =
      moshi.adapter(ScreenInformationApiRepresentation::class.java, emptySet(), "screenInformation")

  private val nullableMssuApiRepresentationAdapter: JsonAdapter<MssuApiRepresentation?> =
      moshi.adapter(MssuApiRepresentation::class.java, emptySet(), "additionalScreen")

  private val nullableValidationRulesApiRepresentationAdapter: JsonAdapter<ValidationRulesApiRepresentation?> =
      moshi.adapter(ValidationRulesApiRepresentation::class.java, emptySet(),
      "validationRulesApiRepresentation")

  override fun toString(): String = "GeneratedJsonAdapter(MssuApiRepresentation)"

  override fun fromJson(reader: JsonReader): MssuApiRepresentation {
    var nextScreen: String? = null
    var screenInformation: ScreenInformationApiRepresentation? = null
    var additionalScreen: MssuApiRepresentation? = null
    var validationRulesApiRepresentation: ValidationRulesApiRepresentation? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's position in options, or -1 for any other name; a repeated key
      // simply overwrites the earlier value.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null here throws unexpectedNull at once, unlike an absent key, which throws
          // missingProperty after the loop.
          nextScreen = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("nextScreen", "next_screen", reader)
        }
        1 -> {
          screenInformation = screenInformationApiRepresentationAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("screenInformation", "screen_information", reader)
        }
        2 -> {
          // Both a JSON null and an absent key leave additionalScreen null, so the two cases
          // cannot be told apart after parsing.
          additionalScreen = nullableMssuApiRepresentationAdapter.fromJson(reader)
        }
        3 -> {
          validationRulesApiRepresentation = nullableValidationRulesApiRepresentationAdapter.fromJson(reader)
        }
      }
    }
    reader.endObject()
    // A plain constructor call is enough here because no property of this class declares a default
    // value.
    return MssuApiRepresentation(
        nextScreen = nextScreen ?: throw Util.missingProperty("nextScreen", "next_screen", reader),
        screenInformation = screenInformation ?:
            throw Util.missingProperty("screenInformation", "screen_information", reader),
        additionalScreen = additionalScreen,
        validationRulesApiRepresentation = validationRulesApiRepresentation
    )
  }

  override fun toJson(writer: JsonWriter, value: MssuApiRepresentation?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Names are written even for null optional values; whether a null is emitted or dropped along
    // with its name depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("next_screen")
    stringAdapter.toJson(writer, value.nextScreen)
    writer.name("screen_information")
    screenInformationApiRepresentationAdapter.toJson(writer, value.screenInformation)
    writer.name("additional_screen")
    nullableMssuApiRepresentationAdapter.toJson(writer, value.additionalScreen)
    writer.name("validation_rules")
    nullableValidationRulesApiRepresentationAdapter.toJson(writer,
        value.validationRulesApiRepresentation)
    writer.endObject()
  }
}
