/*
 * Network-unavailable error kind; a single shared object with no payload.
 */
package app.network.error

object NetworkUnavailableError : ErrorType<Nothing>()
