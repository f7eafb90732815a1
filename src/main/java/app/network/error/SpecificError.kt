/*
 * Error kind that wraps a caller-chosen error value as its payload.
 */
package app.network.error

data class SpecificError<out ErrorT>(val error: ErrorT) : ErrorType<ErrorT>()
