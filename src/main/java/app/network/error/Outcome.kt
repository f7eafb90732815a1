package app.network.error

/**
 * An enumerated type to represent the different outcomes of various asynchronous operations.
 */
sealed class Outcome
