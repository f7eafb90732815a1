package app.data.dao

import androidx.room.Dao
import app.data.entity.CriteriaEntity

/**
 * Room DAO of the criteria table.
 */
@Dao
interface SearchSuggestionMarker {
    fun insertCriteria(criteria: List<CriteriaEntity>)
    fun deleteOrphanedCriteria(): Int
}
