/*
 * Records which sections a criteria shows and in what order. Every row carries the same criteria
 * key, plus a section id and that section's list index.
 */
package app.search.suggestion.transformer

import app.data.entity.SearchListEntity
import search.model.SearchSection
import search.section.SearchCriteria

internal class SectionedResultsMapperImpl : SectionedResultsMapper {

    override fun convert(
        input: Pair<SearchCriteria?, List<SearchSection>>
    ): List<SearchListEntity> {

        val (searchCriteria, searchSections) = input
        // A null criteria falls back to SearchCriteria.NO_CRITERIA, so results without criteria
        // still share one key.
        val key = searchCriteria?.key() ?: SearchCriteria.NO_CRITERIA
        // With sections A and B, the rows are (key, A, 0) and (key, B, 1). A null syncDate becomes
        // the current time, which is read separately for each row.
        return searchSections.mapIndexed { index, searchSection ->

            SearchListEntity(
                criteriaHash = key,
                sectionId = searchSection.id,
                order = index,
                syncDate = searchSection.syncDate ?: System.currentTimeMillis()
            )
        }
    }
}
