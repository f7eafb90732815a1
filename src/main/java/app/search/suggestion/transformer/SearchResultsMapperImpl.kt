/*
 * Rebuilds one SearchSectionItem for each stored history pair, keeping the input order. The id
 * comes from the history item, and the display and destination pass through their record mappers.
 * The on-click event is restored only as the stored onClickAnalyticsEventHash wrapped in
 * Either.Right.
 */
package app.search.suggestion.transformer

import app.common.result.Either
import app.data.mapping.DisplayTemplateRecordMapper
import app.data.mapping.ExplorationDefinitionMapper
import app.search.suggestion.item.DestinationEntityAndChildren
import app.search.suggestion.item.SearchHistoryItemEntityAndChildren
import search.model.SearchSectionItem

internal class SearchResultsMapperImpl(

    private val searchDisplayEntityToSearchDisplayMapper: DisplayTemplateRecordMapper,
    private val destinationEntityAndChildrenToDestinationMapper: ExplorationDefinitionMapper
) : SearchResultsMapper {

    override fun convert(
        input: List<Pair<SearchHistoryItemEntityAndChildren, DestinationEntityAndChildren>>
    ): List<SearchSectionItem> {
        // The destination here is non-null, so no pair is dropped, unlike in
        // SearchSectionsMapperImpl. A null hash just leaves ocularOnClickEvent null.
        return input.map { (searchHistoryItemEntityAndChildren, destinationEntityAndChildren) ->
            SearchSectionItem(
                id = searchHistoryItemEntityAndChildren.searchHistoryItemEntity.id,
                display = searchDisplayEntityToSearchDisplayMapper.map(searchHistoryItemEntityAndChildren.searchDisplayEntity),
                destination = destinationEntityAndChildrenToDestinationMapper.map(destinationEntityAndChildren),
                ocularOnClickEvent = searchHistoryItemEntityAndChildren.searchHistoryItemEntity.onClickAnalyticsEventHash
                    ?.let { Either.Right(it) }
            )
        }
    }
}
