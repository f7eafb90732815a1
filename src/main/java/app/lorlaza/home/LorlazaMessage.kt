/*
 * One message: identifier, sort value, display time in milliseconds, content.
 */
package app.lorlaza.home

data class LorlazaMessage(
    val id: String,
    val sortValue: Long,
    val displayDateMillis: Long,
    val content: String
)
