/*
 * Holds a title, a submit label and two text sections as a SignupScreen.
 */
package app.auth.flow.model

data class LoginResetPasswordConfirmationScreen(
    val title: String,
    val submitLabel: String,
    val firstSection: String,
    val secondSection: String
): SignupScreen()
