/*
 * Maps every item's destination through ExplorationToDetailsMapper with a plain map. The result
 * therefore has exactly one Destination2 per item, ordered by section and then by item.
 */
package app.search.suggestion.transformer

import app.data.entity.Destination2
import app.data.mapping.ExplorationToDetailsMapper
import search.model.SearchSection

internal class DestinationEntityMapperImpl(
    private val destinationToDestinationEntityMapper: ExplorationToDetailsMapper
) : DestinationEntityMapper {

    override fun convert(input: List<SearchSection>): List<Destination2> {
        return input.flatMap { searchSection ->
            searchSection.items.map { destinationToDestinationEntityMapper.map(it.destination) }
        }
    }
}
