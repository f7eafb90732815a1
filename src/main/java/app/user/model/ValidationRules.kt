/*
 * Holds character-count rules for the email and username fields, either of which may be null.
 */
package app.user.model

data class ValidationRules(
    val email: CharacterCountRule?,
    val username: CharacterCountRule?
) {
}
