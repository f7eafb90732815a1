/*
 * Turns each API suggestion section into a SearchSection, keeping their order and mapping each
 * section's items through the items mapper.
 */
package app.network.mapper

import search.model.SearchSection
import com.pelnono.network.apirepresentation.SearchSuggestionsApiRepresentation

class SearchSuggestionsMapperImpl(
    private val searchSectionItemsApiRepresentationMapper: SearchSectionItemsMapper
) : SearchSuggestionsMapper {

    override fun map(input: Pair<List<SearchSuggestionsApiRepresentation>, Long>): List<SearchSection> =
        input.first.map {
            SearchSection(
                id = it.sectionId,
                title = it.sectionTitle,
                items = searchSectionItemsApiRepresentationMapper.map(it.sectionItems to input.second),
                syncDate = input.second,
                analyticsId = it.sectionAnalyticsId
            )
        }
}
