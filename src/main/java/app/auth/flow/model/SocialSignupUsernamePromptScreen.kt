/*
 * Social-signup username prompt; like the plain prompt, it adds a prefilled suggestedUsername, and
 * its minimum length is nullable while its maximum is required.
 */
package app.auth.flow.model

data class SocialSignupUsernamePromptScreen(
    val title: String,
    val submitLabel: String,
    val usernameHint: String,
    val suggestedUsername: String,
    val usernameMinCharacterCount: Int?,
    val usernameMaxCharacterCount: Int
):SignupScreen()
