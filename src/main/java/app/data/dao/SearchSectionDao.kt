/*
 * Room DAO over searchSections: it counts rows and streams the sections stored under one criteria
 * key, re-emitting when the table changes.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Query
import app.data.entity.SearchSectionEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface SearchSectionDao {
    @Query("SELECT Count(*) FROM searchSections")
    fun count(): Int

    @Query("SELECT * FROM searchSections WHERE searchCriteriaKey = :criteriaHash")
    fun findByCriteriaHash(criteriaHash: String): Flow<List<SearchSectionEntity>>
}
