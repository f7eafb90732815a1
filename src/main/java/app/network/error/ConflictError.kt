/*
 * Conflict error kind; the Nothing argument fits any ErrorType parameter.
 */
package app.network.error

object ConflictError : ErrorType<Nothing>()
