/*
 * A cancellation case, an Outcome rather than an ErrorType subtype.
 */
package app.network.error

object CancelledError : Outcome()
