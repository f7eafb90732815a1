/*
 * Assembles a definition model from a stored definition row and its children. The top display and
 * criteria child entities are each converted by their injected mapper. The section is copied from
 * the parent row. A value is built in every shown path, though the interface allows null.
 */
package app.data.mapping

import app.lorlaza.data.ExplorationDefinition as ExplorationDefinition2
import app.search.suggestion.item.ExplorationDefinitionEntityAndChildren

internal class ExplorationCriteriaMapperImpl(
    private val topDisplayEntityToTopDisplayMapper: TopDisplayMapper,
    private val criteriaEntityToCriteriaMapper: ItemEntityMapper
) : ExplorationCriteriaMapper {

    override fun map(input: ExplorationDefinitionEntityAndChildren): ExplorationDefinition2? {
        return input.explorationDefinitionChildren.let {
            ExplorationDefinition2(
                topDisplayEntityToTopDisplayMapper.map(it.topDisplayEntity),
                criteriaEntityToCriteriaMapper.map(it.criteriaEntity),
                input.explorationDefinitionEntity.section
            )
        }
    }
}
