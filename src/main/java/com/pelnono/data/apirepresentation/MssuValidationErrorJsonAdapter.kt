/*
 * Reads and writes MssuValidationError JSON through Moshi, with one delegate adapter per error
 * field, each looked up once in the constructor and reused on every call. fromJson walks the
 * object, hands each recognised key to its delegate and skips every other key, then builds the
 * result from whatever it found. No field is required, so an empty object {} yields an error with
 * all seven properties null and never throws for missing keys. toJson writes the same seven keys
 * in the order of the options table.
 */
package com.pelnono.data.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("DEPRECATION")
class MssuValidationErrorJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MssuValidationError>() {

  /**
   * A name's position here is the index selectName returns, so current_screen is 0 and
   * accept_regulation is 6; the when branches in fromJson depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("current_screen", "email",
      "username", "password", "facebook_token", "google_token", "accept_regulation")

  /**
   * Each delegate is typed nullable because every error field is optional; a JSON null value and a
   * missing key both leave the property null.
   */
  private val nullableValidationErrorCurrentScreenAdapter:
      JsonAdapter<ValidationErrorCurrentScreen?> = moshi.adapter<ValidationErrorCurrentScreen>(
      ValidationErrorCurrentScreen::class.java, emptySet(), "currentScreen")

  private val nullableValidationErrorEmailAdapter: JsonAdapter<ValidationErrorEmail?> =
      moshi.adapter<ValidationErrorEmail>(ValidationErrorEmail::class.java, emptySet(),
      "email")

  private val nullableValidationErrorUsernameAdapter: JsonAdapter<ValidationErrorUsername?> =
      moshi.adapter<ValidationErrorUsername>(ValidationErrorUsername::class.java, emptySet(),
      "username")

  private val nullableValidationErrorPasswordAdapter: JsonAdapter<ValidationErrorPassword?> =
      moshi.adapter<ValidationErrorPassword>(ValidationErrorPassword::class.java, emptySet(),
      "password")

  private val nullableValidationErrorFacebookTokenAdapter:
      JsonAdapter<ValidationErrorFacebookToken?> = moshi.adapter<ValidationErrorFacebookToken>(
      ValidationErrorFacebookToken::class.java, emptySet(), "facebookToken")

  private val nullableValidationErrorGoogleTokenAdapter:
      JsonAdapter<ValidationErrorGoogleToken?> = moshi.adapter<ValidationErrorGoogleToken>(
      ValidationErrorGoogleToken::class.java, emptySet(), "googleToken")

  private val nullableValidationErrorAcceptRegulationAdapter:
      JsonAdapter<ValidationErrorAcceptRegulation?> =
      moshi.adapter<ValidationErrorAcceptRegulation>(ValidationErrorAcceptRegulation::class.java,
      emptySet(), "acceptRegulation")

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("MssuValidationError").append(')') }

  override fun fromJson(reader: JsonReader): MssuValidationError {
    reader.beginObject()
    var currentScreen: ValidationErrorCurrentScreen? = null
    var email: ValidationErrorEmail? = null
    var username: ValidationErrorUsername? = null
    var password: ValidationErrorPassword? = null
    var facebookToken: ValidationErrorFacebookToken? = null
    var googleToken: ValidationErrorGoogleToken? = null
    var acceptRegulation: ValidationErrorAcceptRegulation? = null
    while (reader.hasNext()) {
      // There is no null check on any branch. A key seen twice is decoded twice, and the later
      // value replaces the earlier one.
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
    reader.endObject()
    // Named arguments tie each local to its property regardless of the order of the constructor
    // parameters.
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

  /**
   * A null root is refused here rather than written; a caller that needs null output wraps this
   * adapter with nullSafe(), which handles null before this method runs.
   */
  override fun toJson(writer: JsonWriter, value: MssuValidationError?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All seven names are emitted even when values are null; whether a null then appears in the
    // output depends on the delegate and on the writer's null setting.
    writer.beginObject()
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
