/*
 * Forgot-password screen state; it has the same fields as the email/username prompt but is a
 * distinct type.
 */
package app.auth.flow.model

data class LoginForgotPasswordScreen(
    val title: String,
    val submitLabel: String,
    val emailHint:String,
):SignupScreen()
