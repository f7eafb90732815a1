/*
 * Room DAO over search section items: it counts them, loads items with their related children for
 * one criteria and section, or fetches one item by uid.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import app.data.entity.SearchSectionItemEntity
import app.search.suggestion.item.SearchSectionItemEntityAndChildren

@Dao
interface SearchSuggestionItemDao {
    @Query("SELECT Count(*) FROM searchSectionItems")
    fun count(): Int

    /**
     * Items are chosen through join rows that match both criteriaHash and sectionId, so an item
     * linked to the section only under another criteria is left out.
     */
    @Transaction
    @Query("SELECT * FROM searchSectionItems WHERE uid IN (SELECT searchSectionItemId FROM searchSectionAndSectionItemJoin WHERE criteriaHash = :criteriaHash AND searchSectionId = :sectionId)")
    suspend fun findItems(
        criteriaHash: String,
        sectionId: String
    ): List<SearchSectionItemEntityAndChildren>

    /**
     * Returns null when no row has that uid.
     */
    @Query("SELECT * FROM searchSectionItems WHERE uid = :key")
    suspend fun findItemByKey(key: String): SearchSectionItemEntity?
}
