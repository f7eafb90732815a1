/*
 * Reads, trims and writes stored search history through Room. Four load queries join each history
 * item to its search_display row by display hash. They differ only in sort direction and an
 * optional row cap. loadHistory picks one by sortOrder and limit, then pairs every row with a
 * destination fetched from a SearchHistoryStore. The write side refreshes an item's date, deletes
 * one item or all, trims the table to a count by age, and inserts items with replace on conflict.
 */
package app.data.dao

import app.analytics2.SortOrder
import kotlinx.coroutines.flow.flowOn
import app.search.suggestion.item.DestinationEntityAndChildren
import app.search.suggestion.item.SearchHistoryItemEntityAndChildren
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.data.entity.Destination2
import app.data.entity.OcularOnClickEventEntity
import app.data.entity.SearchDisplayEntity
import app.data.entity.SearchHistoryItemEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Abstract class so Room generates the annotated queries while loadHistory keeps a concrete body.
 */
@Dao
abstract class SearchHistoryDao {

    /**
     * The INNER JOIN drops history items whose display hash has no search_display row.
     */
    @Query(
        """
            SELECT *
            FROM search_history_item
            INNER JOIN search_display
                ON search_history_item_display_hash = search_display_hash
            ORDER BY search_history_item_date_in_millis DESC
        """
    )
    /**
     * As a Room Flow it emits again whenever either joined table changes.
     */
    abstract fun loadHistoryMostRecentFirst(): Flow<List<SearchHistoryItemEntityAndChildren>>

    @Query(
        """
            SELECT *
            FROM search_history_item
            INNER JOIN search_display
                ON search_history_item_display_hash = search_display_hash
            ORDER BY search_history_item_date_in_millis ASC
        """
    )
    abstract fun loadHistoryMostRecentLast(): Flow<List<SearchHistoryItemEntityAndChildren>>

    /**
     * A limit of 0 yields an empty list; SQLite treats a negative limit as no cap.
     */
    @Query(
        """
            SELECT *
            FROM search_history_item
            INNER JOIN search_display
                ON search_history_item_display_hash = search_display_hash
            ORDER BY search_history_item_date_in_millis DESC
            LIMIT :limit
        """
    )
    abstract fun loadHistoryMostRecentFirst(limit: Int): Flow<List<SearchHistoryItemEntityAndChildren>>

    @Query(
        """
            SELECT *
            FROM search_history_item
            INNER JOIN search_display
                ON search_history_item_display_hash = search_display_hash
            ORDER BY search_history_item_date_in_millis ASC
            LIMIT :limit
        """
    )
    abstract fun loadHistoryMostRecentLast(limit: Int): Flow<List<SearchHistoryItemEntityAndChildren>>

    /**
     * Clears only history items; search_display rows stay.
     */
    @Query("DELETE FROM search_history_item")
    abstract suspend fun deleteAllHistory()

    /**
     * Matches by id alone and returns the number of rows changed, 0 when no item has that id.
     */
    @Query("UPDATE search_history_item SET search_history_item_date_in_millis = :dateInMillis WHERE search_history_item_id = :id")
    abstract suspend fun updateByIdAndHash(dateInMillis: Long, id: String): Int

    /**
     * Removes the item whose id matches and returns the deleted count, 0 if none.
     */
    @Query("DELETE FROM search_history_item WHERE search_history_item_id = :id")
    abstract suspend fun deleteByHash(id: String): Int

    // Keeps the oldest entries up to the limit.
    @Query("DELETE FROM search_history_item WHERE search_history_item_id NOT IN (SELECT search_history_item_id FROM search_history_item ORDER BY search_history_item_date_in_millis ASC LIMIT :limit)")
    abstract suspend fun update(limit: Int): Int

    // Keeps the newest entries up to the limit.
    @Query("DELETE FROM search_history_item WHERE search_history_item_id NOT IN (SELECT search_history_item_id FROM search_history_item ORDER BY search_history_item_date_in_millis DESC LIMIT :limit)")
    abstract suspend fun deleteFifo(limit: Int): Int

    /**
     * A row clashing on a primary or unique key is removed and this one stored in its place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertItem(searchHistoryItem: SearchHistoryItemEntity)

    @Transaction
    abstract suspend fun insertSearchHistoryData(
        ocularOnClickEventEntity: OcularOnClickEventEntity,
        searchHistoryItem: SearchHistoryItemEntity
    )

    @Transaction
    abstract suspend fun insertHistoryByQuery(
        searchDisplay: SearchDisplayEntity,
        destination: Destination2,
        ocularOnClickEventEntity: OcularOnClickEventEntity,
        searchHistoryItem: SearchHistoryItemEntity
    )

    // Pairs each history item with its destination from the store; items without one are dropped.
    open suspend fun loadHistory(
        store: SearchHistoryStore,
        sortOrder: SortOrder,
        limit: Int?,
    ): Flow<List<Pair<SearchHistoryItemEntityAndChildren, DestinationEntityAndChildren>>> {
        // A null limit selects the uncapped queries; ASCENDING maps to oldest first, DESCENDING to
        // newest first.
        val flow = if (limit == null) {
            when (sortOrder) {
                SortOrder.ASCENDING -> loadHistoryMostRecentLast()
                SortOrder.DESCENDING -> loadHistoryMostRecentFirst()
            }
        } else {
            when (sortOrder) {
                SortOrder.ASCENDING -> loadHistoryMostRecentLast(limit)
                SortOrder.DESCENDING -> loadHistoryMostRecentFirst(limit)
            }
        }

        // flowOn moves only the Room query upstream to IO; the map below, with its store lookups,
        // runs in the collector's context.
        return flow.flowOn(Dispatchers.IO).map { list ->
            list.mapNotNull {
                // Runs one lookup per row on each emission. With limit 10 and three rows lacking a
                // destination, seven pairs come out, so a list can be shorter than limit.
                val display = store.getSearchDisplay(it.searchHistoryItemEntity.destinationHash)
                display?.let { d -> it to d }
            }
        }
    }
}
