package app.data.dao

interface SearchCounterDao {
    /**
     * Takes the same since-timestamp argument as the counting method of the counter store.
     */
    fun countMostRecentFirst(sinceTimestamp: Long): Int
    infix fun deleteByHash(hash: String)
}
