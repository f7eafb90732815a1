/*
 * SignupScreen variant with three required strings: title, submit label and email hint.
 */
package app.auth.flow.model

data class SignupEmailPromptScreen(
        val title: String,
        val submitLabel: String,
        val emailHint: String
) : SignupScreen()
