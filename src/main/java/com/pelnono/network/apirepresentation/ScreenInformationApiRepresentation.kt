/*
 * Holds the text labels, clickable and toggleable elements, user data and display flags for a
 * screen, read from JSON. With generateAdapter set, Moshi produces an adapter that maps each
 * snake_case key to its property. Only title and submit are non-null, so JSON without them fails
 * to parse, while every other field may be absent or null.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ScreenInformationApiRepresentation(
  @Json(name = "title") val title: String,
  @Json(name = "email_hint") val emailHint: String?,
  @Json(name = "password_hint") val passwordHint: String?,
  @Json(name = "forgot_password_button_label") val forgotPasswordButtonLabel: String?,
  @Json(name = "username_hint") val usernameHint: String?,
  @Json(name = "first_section") val firstSection: String?,
  @Json(name = "second_section") val secondSection: String?,
  @Json(name = "submit") val submit: ClickableUIElementApiRepresentation,
  @Json(name = "rules_and_regulations") val rulesAndRegulations: ClickableUIElementApiRepresentation?,
  @Json(name = "privacy_policy") val privacyPolicy: ClickableUIElementApiRepresentation?,
  @Json(name = "checkbox") val checkbox: ToggleableUIElementApiRepresentation?,
  @Json(name = "user") val user: UserApiRepresentation?,
  @Json(name = "suggested_username") val suggestedUsername: String?,
  @Json(name = "show_email_validation_message") val showEmailValidationMessage: Boolean?,
  @Json(name = "show_avatar_edition_button") val showAvatarEditionButton: Boolean?
)
