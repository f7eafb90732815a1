/*
 * Confirmation screen data carrying labels, two text sections, the User and an avatarUrl that may
 * be null.
 */
package app.auth.flow.model

data class SignupConfirmationScreen (
    val title: String,
    val submitLabel: String,
    val firstSection: String,
    val secondSection: String,
    val avatarUrl: String?,
    val showAvatarEditionButton: Boolean,
    val showEmailValidationMessage: Boolean,
    val user: User
    ) : SignupScreen() {
}
