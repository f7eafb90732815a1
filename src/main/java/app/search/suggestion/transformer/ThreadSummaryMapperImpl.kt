/*
 * Makes one SearchSectionEntity per section, in input order, copying its id, title and
 * analyticsId; the section's items are not included.
 */
package app.search.suggestion.transformer

import app.data.entity.SearchSectionEntity
import search.model.SearchSection

class ThreadSummaryMapperImpl : ThreadSummaryMapper {

    override fun convert(input: List<SearchSection>): List<SearchSectionEntity> {
        return input.map {
            SearchSectionEntity(
                id = it.id,
                title = it.title,
                analyticsId = it.analyticsId,
            )
        }
    }
}
