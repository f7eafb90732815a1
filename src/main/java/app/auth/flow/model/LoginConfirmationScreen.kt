/*
 * Login confirmation screen state that holds the User, with a nullable avatarUrl.
 */
package app.auth.flow.model

data class LoginConfirmationScreen(
    val title: String,
    val submitLabel: String,
    val avatarUrl: String?,
    val canEditAvatar: Boolean,
    val user:User
):SignupScreen()
