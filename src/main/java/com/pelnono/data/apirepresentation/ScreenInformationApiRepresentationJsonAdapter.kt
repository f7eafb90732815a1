/*
 * Converts between a JSON object and ScreenInformationApiRepresentation with Moshi's streaming
 * API. The constructor asks Moshi once for one delegate adapter per property type, and every
 * fromJson and toJson call reuses them. fromJson reads keys in any order into local variables and
 * skips unknown keys. It builds the object after the closing brace so it can enforce the two
 * required properties, title and submit. toJson writes all fifteen keys in declaration order, and
 * nested objects such as submit, checkbox and user go to their own delegate adapters.
 */
package com.pelnono.data.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ScreenInformationApiRepresentationJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ScreenInformationApiRepresentation>() {

    /**
     * Positions 0 to 14 are the values selectName returns, and fromJson's when matches them by
     * number. Inserting or reordering a key here without renumbering those branches would send
     * values into the wrong variables.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "email_hint",
        "password_hint", "forgot_password_button_label", "username_hint", "first_section",
        "second_section", "submit", "rules_and_regulations", "privacy_policy", "checkbox", "user",
        "suggested_username", "show_email_validation_message", "show_avatar_edition_button")

    /**
     * This non-null delegate is used only for title. The String properties that may be null use
     * nullableStringAdapter instead.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "title")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "emailHint")

    /**
     * The non-null and nullable ClickableUIElementApiRepresentation adapters are requested with
     * the same class and differ only in their Kotlin type. The null check for submit happens in
     * fromJson.
     */
    private val clickableUIElementApiRepresentationAdapter:
        JsonAdapter<ClickableUIElementApiRepresentation> =
        moshi.adapter(ClickableUIElementApiRepresentation::class.java, emptySet(), "submit")

    private val nullableClickableUIElementApiRepresentationAdapter:
        JsonAdapter<ClickableUIElementApiRepresentation?> =
        moshi.adapter(ClickableUIElementApiRepresentation::class.java, emptySet(),
            "rulesAndRegulations")

    private val nullableToggleableUIElementApiRepresentationAdapter:
        JsonAdapter<ToggleableUIElementApiRepresentation?> =
        moshi.adapter(ToggleableUIElementApiRepresentation::class.java, emptySet(), "checkbox")

    private val nullableUserApiRepresentationAdapter: JsonAdapter<UserApiRepresentation?> =
        moshi.adapter(UserApiRepresentation::class.java, emptySet(), "user")

    /**
     * Both Boolean flags share this adapter. javaObjectType asks for the boxed Boolean, so a JSON
     * null can come back as null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "showEmailValidationMessage")

    override fun fromJson(reader: JsonReader): ScreenInformationApiRepresentation {
        // Each property starts as a nullable local. After the loop, null means the key never
        // appeared or it held JSON null, and for optional fields the two cases are not told apart.
        var title: String? = null
        var emailHint: String? = null
        var passwordHint: String? = null
        var forgotPasswordButtonLabel: String? = null
        var usernameHint: String? = null
        var firstSection: String? = null
        var secondSection: String? = null
        var submit: ClickableUIElementApiRepresentation? = null
        var rulesAndRegulations: ClickableUIElementApiRepresentation? = null
        var privacyPolicy: ClickableUIElementApiRepresentation? = null
        var checkbox: ToggleableUIElementApiRepresentation? = null
        var user: UserApiRepresentation? = null
        var suggestedUsername: String? = null
        var showEmailValidationMessage: Boolean? = null
        var showAvatarEditionButton: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                // An explicit null for title fails here with a "Non-null value" message. A missing
                // title fails later with a "Required property" message.
                0 -> title = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'title' was null at ${reader.path}")
                1 -> emailHint = nullableStringAdapter.fromJson(reader)
                2 -> passwordHint = nullableStringAdapter.fromJson(reader)
                3 -> forgotPasswordButtonLabel = nullableStringAdapter.fromJson(reader)
                4 -> usernameHint = nullableStringAdapter.fromJson(reader)
                5 -> firstSection = nullableStringAdapter.fromJson(reader)
                6 -> secondSection = nullableStringAdapter.fromJson(reader)
                // submit follows the same rule as title: the nested adapter must return a non-null
                // value, or the read fails at this point.
                7 -> submit = clickableUIElementApiRepresentationAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'submit' was null at ${reader.path}")
                8 -> rulesAndRegulations = nullableClickableUIElementApiRepresentationAdapter
                    .fromJson(reader)
                9 -> privacyPolicy = nullableClickableUIElementApiRepresentationAdapter
                    .fromJson(reader)
                10 -> checkbox = nullableToggleableUIElementApiRepresentationAdapter
                    .fromJson(reader)
                11 -> user = nullableUserApiRepresentationAdapter.fromJson(reader)
                12 -> suggestedUsername = nullableStringAdapter.fromJson(reader)
                13 -> showEmailValidationMessage = nullableBooleanAdapter.fromJson(reader)
                14 -> showAvatarEditionButton = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both calls are needed. skipName drops the unrecognised key and skipValue
                    // drops its whole value, including any nested object or array, so the next
                    // hasNext sees the following key.
                    reader.skipValue()
                }
            }
        }
        // endObject runs before the required checks, so the path in their error messages is the
        // reader's position after this object.
        reader.endObject()
        return ScreenInformationApiRepresentation(
            title = title ?: throw JsonDataException(
                "Required property 'title' missing at ${reader.path}"),
            emailHint = emailHint,
            passwordHint = passwordHint,
            forgotPasswordButtonLabel = forgotPasswordButtonLabel,
            usernameHint = usernameHint,
            firstSection = firstSection,
            secondSection = secondSection,
            submit = submit ?: throw JsonDataException(
                "Required property 'submit' missing at ${reader.path}"),
            rulesAndRegulations = rulesAndRegulations,
            privacyPolicy = privacyPolicy,
            checkbox = checkbox,
            user = user,
            suggestedUsername = suggestedUsername,
            showEmailValidationMessage = showEmailValidationMessage,
            showAvatarEditionButton = showAvatarEditionButton
        )
    }

    /**
     * A null value is rejected outright. Writing null needs this adapter wrapped with nullSafe(),
     * as the message says.
     */
    override fun toJson(writer: JsonWriter, value: ScreenInformationApiRepresentation?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written even when its value is null. Whether a name with a null value
        // actually appears in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("email_hint")
        nullableStringAdapter.toJson(writer, value.emailHint)
        writer.name("password_hint")
        nullableStringAdapter.toJson(writer, value.passwordHint)
        writer.name("forgot_password_button_label")
        nullableStringAdapter.toJson(writer, value.forgotPasswordButtonLabel)
        writer.name("username_hint")
        nullableStringAdapter.toJson(writer, value.usernameHint)
        writer.name("first_section")
        nullableStringAdapter.toJson(writer, value.firstSection)
        writer.name("second_section")
        nullableStringAdapter.toJson(writer, value.secondSection)
        writer.name("submit")
        clickableUIElementApiRepresentationAdapter.toJson(writer, value.submit)
        writer.name("rules_and_regulations")
        nullableClickableUIElementApiRepresentationAdapter.toJson(writer, value.rulesAndRegulations)
        writer.name("privacy_policy")
        nullableClickableUIElementApiRepresentationAdapter.toJson(writer, value.privacyPolicy)
        writer.name("checkbox")
        nullableToggleableUIElementApiRepresentationAdapter.toJson(writer, value.checkbox)
        writer.name("user")
        nullableUserApiRepresentationAdapter.toJson(writer, value.user)
        writer.name("suggested_username")
        nullableStringAdapter.toJson(writer, value.suggestedUsername)
        writer.name("show_email_validation_message")
        nullableBooleanAdapter.toJson(writer, value.showEmailValidationMessage)
        writer.name("show_avatar_edition_button")
        nullableBooleanAdapter.toJson(writer, value.showAvatarEditionButton)
        writer.endObject()
    }

    /**
     * The argument to buildString is only the builder's starting capacity, and the builder grows
     * as needed. The returned text names the target type, which helps in debugging.
     */
    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("ScreenInformationApiRepresentation").append(')')
    }
}
