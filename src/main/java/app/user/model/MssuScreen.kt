/*
 * Content for one screen: hints, labels, two clickable links, a checkbox, a user and display
 * flags. Every property is nullable and defaults to null, so a caller sets only what it needs, for
 * example MssuScreen(title = "...").
 */
package app.user.model

data class MssuScreen(
    val title: String? = null,
    val emailHint: String? = null,
    val passwordHint: String? = null,
    val forgotPasswordButtonLabel: String? = null,
    val usernameHint: String? = null,
    val firstSection: String? = null,
    val secondSection: String? = null,
    val submitLabel: String? = null,
    val rulesAndRegulations: ClickableUIElement? = null,
    val privacyPolicy: ClickableUIElement? = null,
    val checkbox: ToggleableUIElement? = null,
    val user: User? = null,
    val suggestedUsername: String? = null,
    val showEmailValidationMessage: Boolean? = null,
    val showAvatarEditionButton: Boolean? = null
)
