/*
 * Flattens the items of all sections, in order, into one SearchSectionItemEntity each, storing the
 * item id plus hashes of its display, destination and click event.
 */
package app.search.suggestion.transformer

import app.badge.leftOrNull
import app.data.entity.SearchSectionItemEntity
import search.model.SearchSection
import search.model.SearchSectionItem

class ThreadDetailMapperImpl : ThreadDetailMapper {

    override fun convert(input: List<SearchSection>): List<SearchSectionItemEntity> {
        // No item is skipped; onClickAnalyticsEventHash is null when ocularOnClickEvent is null or
        // when leftOrNull() returns null.
        return input.flatMap { section: SearchSection ->
            section.items.map { item: SearchSectionItem ->
                SearchSectionItemEntity(
                    id = item.id,
                    displayHash = item.display.buildKey(),
                    destinationHash = item.destination.hash,
                    onClickAnalyticsEventHash = item.ocularOnClickEvent?.leftOrNull()?.hash,
                )
            }
        }
    }
}
