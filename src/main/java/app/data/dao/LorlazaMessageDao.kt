/*
 * Room DAO for stored messages: it reports their earliest and latest timestamp, pages them
 * ascending or descending by sort value, and replaces the stored set wholesale.
 */
package app.data.dao

import androidx.paging.DataSource
import androidx.room.Dao
import app.data.entity.LorlazaMessageEntity
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

@Dao
abstract class LorlazaMessageDao {
    @Query("SELECT MIN(timestamp) FROM lorlazaMessages")
    abstract fun getStartTime(): Long

    @Query("SELECT MAX(timestamp) FROM lorlazaMessages")
    abstract fun getEndTime(): Long

    @Query("SELECT * FROM lorlaza_messages ORDER BY lorlaza_messages_sort_value ASC")
    abstract fun getMessagesAscending(): DataSource.Factory<Int, LorlazaMessageEntity>

    @Query("SELECT * FROM lorlaza_messages ORDER BY lorlaza_messages_sort_value DESC")
    abstract fun getMessagesDescending(): DataSource.Factory<Int, LorlazaMessageEntity>

    /**
     * Clears and then inserts inside one Room transaction, so the delete and the insert commit
     * together and a failing insert rolls the delete back.
     */
    @Transaction
    open suspend fun deleteAllAndInsert(records: List<LorlazaMessageEntity>) {
        deleteAll()
        insert(records)
    }

    @Query("DELETE FROM lorlazaMessages")
    protected abstract suspend fun deleteAll()

    /**
     * REPLACE overwrites any row whose key already exists, and within one list a later duplicate
     * wins.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(record: List<LorlazaMessageEntity>)
}
