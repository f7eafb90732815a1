/*
 * Converts MssuApiRepresentation to and from JSON with Moshi, mapping the four snake_case keys
 * onto its properties. The constructor asks Moshi once for one delegate adapter per property type,
 * and both fromJson and toJson pass each value through those delegates. Reading gathers values
 * into local nullable variables while walking the object, then builds the result at the end. It
 * fails if next_screen or screen_information is null or absent. additional_screen is read through
 * an adapter looked up for this same type, so screens can nest.
 */
package com.pelnono.data.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("DEPRECATION")
class MssuApiRepresentationJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MssuApiRepresentation>() {

  /**
   * A name's position in this list is the index selectName returns: next_screen is 0,
   * screen_information 1, additional_screen 2 and validation_rules 3. The when branches in
   * fromJson rely on this order, so reordering one without the other assigns values to the wrong
   * properties.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("next_screen",
      "screen_information", "additional_screen", "validation_rules")

  /**
   * Only next_screen is a String, so this delegate serves that one key; the trailing string names
   * the property the lookup is for.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "nextScreen")

  private val screenInformationApiRepresentationAdapter:
      JsonAdapter<ScreenInformationApiRepresentation> =
      moshi.adapter<ScreenInformationApiRepresentation>(ScreenInformationApiRepresentation::class.java,
      emptySet(), "screenInformation")

  /**
   * Typed nullable because additional_screen is optional: a JSON null or a missing key leaves
   * additionalScreen null with no error, unlike the two required fields.
   */
  private val nullableMssuApiRepresentationAdapter:
      JsonAdapter<MssuApiRepresentation?> = moshi.adapter<MssuApiRepresentation>(
      MssuApiRepresentation::class.java, emptySet(), "additionalScreen")

  private val nullableValidationRulesApiRepresentationAdapter:
      JsonAdapter<ValidationRulesApiRepresentation?> =
      moshi.adapter<ValidationRulesApiRepresentation>(
      ValidationRulesApiRepresentation::class.java, emptySet(), "validationRulesApiRepresentation")

  /**
   * 43 is the exact length of the built text, 21 characters of prefix plus 21 of type name plus
   * the closing parenthesis, so the builder never has to grow.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("MssuApiRepresentation").append(')') }

  override fun fromJson(reader: JsonReader): MssuApiRepresentation {
    reader.beginObject()
    var nextScreen: String? = null
    var screenInformation: ScreenInformationApiRepresentation? = null
    var additionalScreen: MssuApiRepresentation? = null
    var validationRulesApiRepresentation: ValidationRulesApiRepresentation? = null
    while (reader.hasNext()) {
      // selectName returns the matched index, or -1 for any other key. A key that appears twice is
      // read twice, and the later value wins.
      when (reader.selectName(options)) {
        0 -> nextScreen = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'nextScreen' was null at ${reader.path}")
        1 -> screenInformation = screenInformationApiRepresentationAdapter.fromJson(reader) ?:
            throw JsonDataException("Non-null value 'screenInformation' was null at ${reader.path}")
        2 -> additionalScreen = nullableMssuApiRepresentationAdapter.fromJson(reader)
        3 -> validationRulesApiRepresentation =
            nullableValidationRulesApiRepresentationAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing required keys are caught only here, after the whole object has been read; for
    // example, an object holding only additional_screen fails on nextScreen.
    return MssuApiRepresentation(
        nextScreen ?: throw JsonDataException(
            "Required property 'nextScreen' missing at ${reader.path}"),
        screenInformation ?: throw JsonDataException(
            "Required property 'screenInformation' missing at ${reader.path}"),
        additionalScreen,
        validationRulesApiRepresentation
    )
  }

  override fun toJson(writer: JsonWriter, value: MssuApiRepresentation?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("next_screen")
    stringAdapter.toJson(writer, value.nextScreen)
    writer.name("screen_information")
    screenInformationApiRepresentationAdapter.toJson(writer, value.screenInformation)
    writer.name("additional_screen")
    nullableMssuApiRepresentationAdapter.toJson(writer, value.additionalScreen)
    writer.name("validation_rules")
    nullableValidationRulesApiRepresentationAdapter.toJson(writer, value.validationRulesApiRepresentation)
    writer.endObject()
  }
}
