package app.auth.flow.model

/**
 * How a sign-up flow ended.
 */
abstract class SignupResult : BaseScreen()
