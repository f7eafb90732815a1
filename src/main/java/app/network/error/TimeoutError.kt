/*
 * A timeout case, an Outcome rather than an ErrorType subtype.
 */
package app.network.error

object TimeoutError : Outcome()
