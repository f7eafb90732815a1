/*
 * Closed result type declaring MessageError, a case carrying error text.
 */
package app.lorlaza.home

sealed class LorlazaResult {
    data class MessageError(val message: String) : LorlazaResult()
}
