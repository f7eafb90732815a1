package app.auth.flow.model

/**
 * A flow state that switches between the log-in and the sign-up path instead of showing a step.
 */
sealed class BaseToggle : SignupState()
