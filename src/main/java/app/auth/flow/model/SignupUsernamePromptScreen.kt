/*
 * Username prompt state; the minimum length is nullable, while the maximum length is required.
 */
package app.auth.flow.model

data class SignupUsernamePromptScreen(
    val title: String,
    val submitLabel: String,
    val usernameHint: String,
    val usernameMinCharacterCount: Int?,
    val usernameMaxCharacterCount: Int,
):SignupScreen()
