/*
 * Builds one join row per section item, tagged with the criteria key.
 */
package app.search.suggestion.transformer

import app.data.entity.SearchSectionAndSectionItemJoinEntity
import search.section.SearchCriteria
import search.model.SearchSection
import search.model.SearchSectionItem

class EventRecordMapperImpl : SearchDisplayPageMapper {

    /**
     * Links each search section to its items as a one-to-many relationship using [SearchSectionAndSectionItemJoinEntity].
     */
    override fun convert(input: Pair<SearchCriteria?, List<SearchSection>>): List<SearchSectionAndSectionItemJoinEntity> {
        // A null criteria uses SearchCriteria.NO_CRITERIA as the key.
        val criteriaKey = input.first?.key() ?: SearchCriteria.NO_CRITERIA
        // The order restarts at 0 for each section, so sections [x, y] and [z] give orders 0, 1,
        // 0. A missing syncDate takes the current time, read separately for each item.
        return input.second.flatMap { section: SearchSection ->
            section.items.mapIndexed { index: Int, item: SearchSectionItem ->
                SearchSectionAndSectionItemJoinEntity(
                    criteriaHash = criteriaKey,
                    sectionId = section.id,
                    sectionItemId = item.id,
                    order = index,
                    syncDate = item.syncDate ?: System.currentTimeMillis(),
                )
            }
        }
    }
}
