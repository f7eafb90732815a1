/*
 * Sealed family of error kinds; SpecificError carries a typed payload.
 */
package app.network.error

sealed class ErrorType<out ErrorT>
