/*
 * Contract to count entries since a timestamp and to delete one by hash.
 */
package app.data.dao

interface SearchCounterStore {
    fun countSince(sinceTimestamp: Long): Int
    infix fun deleteByHash(hash: String)
}
