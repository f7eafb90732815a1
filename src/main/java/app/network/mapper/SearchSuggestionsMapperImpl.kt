package app.network.mapper

import search.model.SearchSection
import com.pelnono.network.apirepresentation.SearchSuggestionsApiRepresentation

class SearchSuggestionsMapperImpl(
    private val searchSectionItemsApiRepresentationMapper: SearchSectionItemsMapper
) : SearchSuggestionsMapper {

    override fun map(input: Pair<List<SearchSuggestionsApiRepresentation>, Long>): List<SearchSection> =
        input.first.map {
            SearchSection(
                sectionId = it.sectionId,
                sectionTitle = it.sectionTitle,
                sectionItems = searchSectionItemsApiRepresentationMapper.map(it.sectionItems to input.second),
                refreshEverySeconds = input.second,
                sectionAnalyticsId = it.sectionAnalyticsId
            )
        }
}
