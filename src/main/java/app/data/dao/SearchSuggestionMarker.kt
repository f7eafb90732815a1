package app.data.dao

import androidx.room.Dao

/**
 * Room DAO interface with no queries.
 */
@Dao
interface SearchSuggestionMarker
