package app.auth.flow.model

/**
 * A singleton screen carrying no data, usable wherever a SignupScreen value is required.
 */
object EmptyScreen : SignupScreen()
