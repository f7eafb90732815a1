/*
 * SignupScreen variant with three required strings: title, submit label and password hint.
 */
package app.auth.flow.model

data class SignupPasswordPromptScreen(
        val title: String,
        val submitLabel: String,
        val passwordHint: String
) : SignupScreen()
