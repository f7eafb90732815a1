/*
 * Converts ScreenInformationApiRepresentation to and from JSON with Moshi, mapping snake_case keys
 * to the class's properties. Reading walks the object once and uses the options table to turn each
 * key into an index. It hands each value to a nested adapter that the constructor obtained from
 * the Moshi instance, then checks that the two required properties, title and submit, were seen.
 * Writing emits all fifteen keys in a fixed order through the same nested adapters. No state is
 * kept between calls besides those adapters and the options table.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ScreenInformationApiRepresentationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ScreenInformationApiRepresentation>() {
    /**
     * Key order matters here because selectName returns the position in this list (title is 0,
     * show_avatar_edition_button is 14), and the branches in fromJson are keyed on those
     * positions, so inserting or reordering a key means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title",
        "email_hint", "password_hint", "forgot_password_button_label", "username_hint",
        "first_section", "second_section", "submit", "rules_and_regulations", "privacy_policy",
        "checkbox", "user", "suggested_username", "show_email_validation_message",
        "show_avatar_edition_button")

    /**
     * Typed as non-null, yet it still hands back null for a JSON null, which is why fromJson
     * checks its result for title.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "title")

    /**
     * Shared by every optional text key, from email_hint through suggested_username.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "emailHint")

    /**
     * Used only for submit, the one required nested element; rules_and_regulations and
     * privacy_policy go through the nullable adapter below.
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
     * javaObjectType requests a boxed Boolean so that a JSON null can be read and written as
     * Kotlin null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "showEmailValidationMessage")

    @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS", "DEPRECATION")
    override fun fromJson(reader: JsonReader): ScreenInformationApiRepresentation {
        reader.beginObject()

        // Every property starts as null, so after the loop a null means the key never appeared or,
        // for optional keys, that it appeared with a JSON null.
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

        // If a key appears twice, the later value wins, since each branch simply assigns.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    title = stringAdapter.fromJson(reader)
                    // A present but null title fails here with unexpectedNull, e.g. {"title":
                    // null}; an absent title is caught after the loop with missingProperty
                    // instead.
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                }
                1 -> emailHint = nullableStringAdapter.fromJson(reader)
                2 -> passwordHint = nullableStringAdapter.fromJson(reader)
                3 -> forgotPasswordButtonLabel = nullableStringAdapter.fromJson(reader)
                4 -> usernameHint = nullableStringAdapter.fromJson(reader)
                5 -> firstSection = nullableStringAdapter.fromJson(reader)
                6 -> secondSection = nullableStringAdapter.fromJson(reader)
                7 -> {
                    submit = clickableUIElementApiRepresentationAdapter.fromJson(reader)
                    if (submit == null) {
                        throw Util.unexpectedNull("submit", "submit", reader)
                    }
                }
                8 -> rulesAndRegulations =
                    nullableClickableUIElementApiRepresentationAdapter.fromJson(reader)
                9 -> privacyPolicy =
                    nullableClickableUIElementApiRepresentationAdapter.fromJson(reader)
                10 -> checkbox =
                    nullableToggleableUIElementApiRepresentationAdapter.fromJson(reader)
                11 -> user = nullableUserApiRepresentationAdapter.fromJson(reader)
                12 -> suggestedUsername = nullableStringAdapter.fromJson(reader)
                13 -> showEmailValidationMessage = nullableBooleanAdapter.fromJson(reader)
                14 -> showAvatarEditionButton = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // An unknown key is consumed name first and then value, which keeps the reader
                    // aligned on the next key; leaving either in place would desynchronise the
                    // loop.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace, so the required-field checks below run only after the whole
        // object has been read.
        reader.endObject()

        // Example: {"submit": {...}} with no title reaches this point with title still null and
        // throws missingProperty for title.
        if (title == null) {
            throw Util.missingProperty("title", "title", reader)
        }
        
        if (submit == null) {
            throw Util.missingProperty("submit", "submit", reader)
        }
        
        // Optional properties that never appeared are passed as null.
        return ScreenInformationApiRepresentation(
            title = title,
            emailHint = emailHint,
            passwordHint = passwordHint,
            forgotPasswordButtonLabel = forgotPasswordButtonLabel,
            usernameHint = usernameHint,
            firstSection = firstSection,
            secondSection = secondSection,
            submit = submit,
            rulesAndRegulations = rulesAndRegulations,
            privacyPolicy = privacyPolicy,
            checkbox = checkbox,
            user = user,
            suggestedUsername = suggestedUsername,
            showEmailValidationMessage = showEmailValidationMessage,
            showAvatarEditionButton = showAvatarEditionButton
        )
    }

    @Suppress("DEPRECATION")
    override fun toJson(writer: JsonWriter,
        representation: ScreenInformationApiRepresentation?) {
        // A null object is rejected rather than written as JSON null; wrapping this adapter with
        // nullSafe() handles null before this method is reached.
        if (representation == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every key is written on each call, with the same spellings and order as the options
        // table, so the output read back through fromJson maps to the same properties. A null
        // optional value still goes through its nullable adapter, and the writer's serializeNulls
        // setting decides whether it shows up as JSON null or is dropped.
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, representation.title)

        writer.name("email_hint")
        nullableStringAdapter.toJson(writer, representation.emailHint)

        writer.name("password_hint")
        nullableStringAdapter.toJson(writer, representation.passwordHint)

        writer.name("forgot_password_button_label")
        nullableStringAdapter.toJson(writer, representation.forgotPasswordButtonLabel)

        writer.name("username_hint")
        nullableStringAdapter.toJson(writer, representation.usernameHint)

        writer.name("first_section")
        nullableStringAdapter.toJson(writer, representation.firstSection)

        writer.name("second_section")
        nullableStringAdapter.toJson(writer, representation.secondSection)

        writer.name("submit")
        clickableUIElementApiRepresentationAdapter.toJson(writer, representation.submit)

        writer.name("rules_and_regulations")
        nullableClickableUIElementApiRepresentationAdapter.toJson(writer,
            representation.rulesAndRegulations)

        writer.name("privacy_policy")
        nullableClickableUIElementApiRepresentationAdapter.toJson(writer,
            representation.privacyPolicy)

        writer.name("checkbox")
        nullableToggleableUIElementApiRepresentationAdapter.toJson(writer, representation.checkbox)

        writer.name("user")
        nullableUserApiRepresentationAdapter.toJson(writer, representation.user)

        writer.name("suggested_username")
        nullableStringAdapter.toJson(writer, representation.suggestedUsername)

        writer.name("show_email_validation_message")
        nullableBooleanAdapter.toJson(writer, representation.showEmailValidationMessage)

        writer.name("show_avatar_edition_button")
        nullableBooleanAdapter.toJson(writer, representation.showAvatarEditionButton)

        writer.endObject()
    }

    /**
     * Returns a fixed label naming the target class, shown when the adapter is printed or logged.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(ScreenInformationApiRepresentation)"
    }
}
