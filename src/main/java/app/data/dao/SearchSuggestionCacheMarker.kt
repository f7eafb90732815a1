package app.data.dao

import androidx.room.Dao
import app.data.entity.TopDisplayEntity

/**
 * Room DAO of the top_display table.
 */
@Dao
interface SearchSuggestionCacheMarker {
    fun insertTopDisplays(topDisplay: List<TopDisplayEntity>)
    fun deleteOrphanedTopDisplays(): Int
}
