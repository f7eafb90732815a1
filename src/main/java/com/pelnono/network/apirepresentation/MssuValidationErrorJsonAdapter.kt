/*
 * Converts between MssuValidationError and a JSON object with seven snake_case keys. Each key's
 * value is handed to its own adapter, which is built once from the Moshi instance when this
 * adapter is constructed and then reused on every call. fromJson reads the object in one pass and
 * stores each recognized value in a local variable. A key that is absent leaves its property null,
 * an unknown key is skipped, and a repeated key keeps the last value read. toJson writes the seven
 * names in a fixed order and passes each property, null or not, to its field adapter.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MssuValidationErrorJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MssuValidationError>() {
  /**
   * The position of each name here is the index that selectName returns, and it must match the
   * branches 0 to 6 in fromJson. For example, "email" is at index 1 and is routed to the email
   * adapter, so reordering this list without changing the branches would send values to the wrong
   * adapter.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("current_screen",
      "email", "username", "password", "facebook_token", "google_token", "accept_regulation")

  /**
   * emptySet() means no qualifier annotations, so Moshi supplies the plain adapter registered for
   * the type; the last argument is the Kotlin property name.
   */
  private val nullableValidationErrorCurrentScreenAdapter: JsonAdapter<ValidationErrorCurrentScreen?>
      = moshi.adapter(ValidationErrorCurrentScreen::class.java, emptySet(), "currentScreen")

  private val nullableValidationErrorEmailAdapter: JsonAdapter<ValidationErrorEmail?> =
      moshi.adapter(ValidationErrorEmail::class.java, emptySet(), "email")

  private val nullableValidationErrorUsernameAdapter: JsonAdapter<ValidationErrorUsername?>
      = moshi.adapter(ValidationErrorUsername::class.java, emptySet(), "username")

  private val nullableValidationErrorPasswordAdapter: JsonAdapter<ValidationErrorPassword?>
      = moshi.adapter(ValidationErrorPassword::class.java, emptySet(), "password")

  private val nullableValidationErrorFacebookTokenAdapter:
      JsonAdapter<ValidationErrorFacebookToken?>
      = moshi.adapter(ValidationErrorFacebookToken::class.java, emptySet(), "facebookToken")

  private val nullableValidationErrorGoogleTokenAdapter: JsonAdapter<ValidationErrorGoogleToken?>
      = moshi.adapter(ValidationErrorGoogleToken::class.java, emptySet(), "googleToken")

  private val nullableValidationErrorAcceptRegulationAdapter:
      JsonAdapter<ValidationErrorAcceptRegulation?>
      = moshi.adapter(ValidationErrorAcceptRegulation::class.java, emptySet(), "acceptRegulation")

  override fun toString(): String = "GeneratedJsonAdapter(MssuValidationError)"

  override fun fromJson(reader: JsonReader): MssuValidationError {
    // Every local starts as null and no check runs after the loop, so a key missing from the JSON
    // gives a null property rather than an error.
    var currentScreen: ValidationErrorCurrentScreen? = null
    var email: ValidationErrorEmail? = null
    var username: ValidationErrorUsername? = null
    var password: ValidationErrorPassword? = null
    var facebookToken: ValidationErrorFacebookToken? = null
    var googleToken: ValidationErrorGoogleToken? = null
    var acceptRegulation: ValidationErrorAcceptRegulation? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName leaves the name unconsumed when it does not match and returns -1; that is why
      // the -1 branch must call skipName before skipValue.
      when (reader.selectName(options)) {
        0 -> currentScreen = nullableValidationErrorCurrentScreenAdapter.fromJson(reader)
        1 -> email = nullableValidationErrorEmailAdapter.fromJson(reader)
        2 -> username = nullableValidationErrorUsernameAdapter.fromJson(reader)
        3 -> password = nullableValidationErrorPasswordAdapter.fromJson(reader)
        4 -> facebookToken = nullableValidationErrorFacebookTokenAdapter.fromJson(reader)
        5 -> googleToken = nullableValidationErrorGoogleTokenAdapter.fromJson(reader)
        6 -> acceptRegulation = nullableValidationErrorAcceptRegulationAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace, so the reader is left on whatever follows this object.
    reader.endObject()
    return MssuValidationError(
        currentScreen = currentScreen,
        email = email,
        username = username,
        password = password,
        facebookToken = facebookToken,
        googleToken = googleToken,
        acceptRegulation = acceptRegulation
    )
  }

  override fun toJson(writer: JsonWriter, value: MssuValidationError?) {
    // Only the top-level value must be non-null; null properties inside it are still passed to
    // their field adapters below.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // These key strings must match the ones in options exactly, or JSON written here would not be
    // read back into the same properties.
    writer.name("current_screen")
    nullableValidationErrorCurrentScreenAdapter.toJson(writer, value.currentScreen)
    writer.name("email")
    nullableValidationErrorEmailAdapter.toJson(writer, value.email)
    writer.name("username")
    nullableValidationErrorUsernameAdapter.toJson(writer, value.username)
    writer.name("password")
    nullableValidationErrorPasswordAdapter.toJson(writer, value.password)
    writer.name("facebook_token")
    nullableValidationErrorFacebookTokenAdapter.toJson(writer, value.facebookToken)
    writer.name("google_token")
    nullableValidationErrorGoogleTokenAdapter.toJson(writer, value.googleToken)
    writer.name("accept_regulation")
    nullableValidationErrorAcceptRegulationAdapter.toJson(writer, value.acceptRegulation)
    writer.endObject()
  }
}
