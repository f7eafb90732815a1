/*
 * Contract for mapping a list item to a Long identifier.
 */
package app.list.adapter

interface ItemIndexer<T> {
    fun idFor(item: T): Long
}
