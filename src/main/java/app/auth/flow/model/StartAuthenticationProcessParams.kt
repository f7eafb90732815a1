/*
 * Options for starting authentication; its one flag sets whether the flow opens on the signup
 * screen.
 */
package app.auth.flow.model

data class StartAuthenticationProcessParams(
    val startOnSignupScreen: Boolean
)
