/*
 * Login prompt screen state holding a title, a submit label and an email field hint.
 */
package app.auth.flow.model

data class LoginEmailUsernamePromptScreen(
    val title: String,
    val submitLabel: String,
    val emailHint:String,
):SignupScreen()
