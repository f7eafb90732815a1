/*
 * Maps each item's destination through ExplorationToDataMapper and joins the results across
 * sections in order. A destination mapped to null adds nothing, so the count can fall below the
 * item count.
 */
package app.search.suggestion.transformer

import app.data.entity.ExplorationDefinitionEntity
import app.data.mapping.ExplorationToDataMapper
import search.model.SearchSection

internal class ExplorationDefinitionEntityMapperImpl(
    private val destinationToExplorationDefinitionEntityMapper: ExplorationToDataMapper
) : ExplorationDefinitionEntityMapper {

    override fun convert(input: List<SearchSection>): List<ExplorationDefinitionEntity> {
        return input.flatMap { searchSection ->
            searchSection.items
                .mapNotNull { destinationToExplorationDefinitionEntityMapper.map(it.destination) }
        }
    }
}
