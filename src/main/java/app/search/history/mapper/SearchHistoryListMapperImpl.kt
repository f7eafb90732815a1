/*
 * Builds a SuggestionSection from a SearchSection, keeping title and analyticsId and converting
 * each item in order through the injected SearchItemMapper.
 */
package app.search.history.mapper

import search.model.SearchSection
import search.section.SearchSuggestionSection

class SearchHistoryListMapperImpl(
    private val itemMapper: SearchItemMapper
) : SearchHistoryMapper {
    override fun map(input: SearchSection) = with(input) {
        SearchSuggestionSection.SuggestionSection(
            title = title,
            items = items.map { itemMapper.map(it) },
            analyticsId = analyticsId
        )
    }
}
