/*
 * Gone error kind; the Nothing argument fits any ErrorType parameter.
 */
package app.network.error

object GoneError : ErrorType<Nothing>()
