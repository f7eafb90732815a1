/*
 * Maps each destination through ExplorationToStepsMapper, drops null results and flattens the
 * rest, so an item yields zero or more ThreadDescriptors. For example, results of sizes 2, null
 * and 1 give three descriptors.
 */
package app.search.suggestion.transformer

import app.data.entity.ThreadDescriptor
import app.data.mapping.ExplorationToStepsMapper
import search.model.SearchSection

internal class DestinationUrlEntityMapperImpl(
    private val destinationToDestinationUrlEntityMapper: ExplorationToStepsMapper
) : DestinationUrlEntityMapper {

    override fun convert(input: List<SearchSection>): List<ThreadDescriptor> {
        return input.flatMap { searchSection ->
            searchSection.items
                .mapNotNull { destinationToDestinationUrlEntityMapper.map(it.destination) }
                .flatMap{it}
        }
    }
}
