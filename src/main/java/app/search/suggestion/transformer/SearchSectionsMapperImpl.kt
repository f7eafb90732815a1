/*
 * Rebuilds SearchSection models from stored rows. Each section entity becomes one section with the
 * same id, title and analyticsId. Its item pairs become SearchSectionItems through the display and
 * destination record mappers. Sections and kept items stay in input order.
 */
package app.search.suggestion.transformer

import app.common.result.Either
import app.data.entity.SearchSectionEntity
import app.data.mapping.DisplayTemplateRecordMapper
import app.data.mapping.ExplorationDefinitionMapper
import app.search.suggestion.item.DestinationEntityAndChildren
import app.search.suggestion.item.SearchSectionItemEntityAndChildren
import search.model.SearchSection
import search.model.SearchSectionItem

/**
 * Holds the two record mappers that turn stored display and destination rows back into model
 * values, the same pair that SearchResultsMapperImpl takes.
 */
internal class SearchSectionsMapperImpl(

    private val searchDisplayEntityToSearchDisplayMapper: DisplayTemplateRecordMapper,
    private val destinationEntityAndChildrenToDestinationMapper: ExplorationDefinitionMapper
) : SearchSectionsMapper {

    /**
     * Named arguments are evaluated in the order they are written, so the display mapping still
     * runs for an item that the destination check then drops. For example, three pairs whose
     * second destination is null give two items. syncDate is always null here, and
     * SectionedResultsMapperImpl replaces a null syncDate with the current time.
     */
    override fun convert(
        input: List<Pair<SearchSectionEntity,
                List<Pair<SearchSectionItemEntityAndChildren, DestinationEntityAndChildren?>>>>
    ): List<SearchSection> {
        // An item with a missing destination is left out, and a null analytics hash leaves
        // ocularOnClickEvent null.
        return input.map { (searchSectionEntity, searchSectionItems) ->
            SearchSection(
                id = searchSectionEntity.id,
                title = searchSectionEntity.title,
                items = searchSectionItems.mapNotNull { (searchSectionItemEntityAndChildren,
                                                            destinationEntityAndChildren) ->

                    SearchSectionItem(
                        id = searchSectionItemEntityAndChildren.searchSectionItemEntity.id,
                        display = searchDisplayEntityToSearchDisplayMapper.map(
                            searchSectionItemEntityAndChildren.searchDisplayEntity
                        ),
                        destination = destinationEntityAndChildrenToDestinationMapper.map(destinationEntityAndChildren ?: return@mapNotNull null),
                        ocularOnClickEvent = searchSectionItemEntityAndChildren.searchSectionItemEntity.onClickAnalyticsEventHash
                            ?.let { Either.Right(it) }
                    )
                },
                syncDate = null,
                analyticsId = searchSectionEntity.analyticsId
            )
        }
    }
}
