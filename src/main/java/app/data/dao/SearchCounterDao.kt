package app.data.dao

interface SearchCounterDao {
    /**
     * Deletes the join rows synced before the given timestamp and returns how many went.
     */
    fun deleteAllSince(sinceTimestamp: Long): Int
    infix fun deleteByHash(hash: String)
}
