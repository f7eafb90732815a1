/*
 * Holds four display strings for a password prompt, typed as a SignupScreen.
 */
package app.auth.flow.model

data class LoginPasswordPromptScreen(
    val title: String,
    val submitLabel: String,
    val passwordHint: String,
    val forgotPasswordButtonLabel: String
): SignupScreen()
