/*
 * SignupScreen variant made of four required strings: title, submit label, password hint and
 * forgot-password label.
 */
package app.auth.flow.model

data class SignupEmailAlreadyExistsScreen(
        val title: String,
        val submitLabel: String,
        val passwordHint: String,
        val forgotPasswordButtonLabel: String
) : SignupScreen()
