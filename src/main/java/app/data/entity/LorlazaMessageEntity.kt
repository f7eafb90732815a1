/*
 * Mutable message record holding an id, text content, and Long values for sort order and display
 * date.
 */
package app.data.entity

data class LorlazaMessageEntity(
        var id: String,
        var content: String,
        var sortValue: Long,
        var displayDate: Long
) {
        companion object
}
