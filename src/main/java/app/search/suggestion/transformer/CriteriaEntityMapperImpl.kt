/*
 * Maps each item's destination through ExplorationToItemMapper and joins the results across
 * sections. Items mapped to null are dropped, so the result need not line up index for index with
 * the items.
 */
package app.search.suggestion.transformer

import app.data.entity.CriteriaEntity
import app.data.mapping.ExplorationToItemMapper
import search.model.SearchSection

internal class CriteriaEntityMapperImpl(
    private val destinationToCriteriaEntityMapper: ExplorationToItemMapper
) : CriteriaEntityMapper {

    override fun convert(input: List<SearchSection>): List<CriteriaEntity> {
        return input.flatMap { searchSection ->
            searchSection.items.mapNotNull { destinationToCriteriaEntityMapper.map(it.destination) }
        }
    }
}
