/*
 * Converts an ExplorationDefinitionEntityAndChildren into the presentation ExplorationDefinition
 * by chaining three injected mappers. The entity mapper runs first, then the data-to-domain
 * mapper, then the domain-to-presentation mapper, and each takes the previous one's output.
 */
package app.apps.android.badge.explorationmapping

import app.common.result.Mapper
import app.search.suggestion.item.ExplorationDefinitionEntityAndChildren
import app.data.mapping.ExplorationCriteriaMapper as ExplorationDefinitionEntityAndChildrenToExplorationDefinitionMapper
import app.lorlaza.mapper.DataExplorationDefinitionToDomainExplorationDefinitionMapper
import app.presentation.mapper.ExplorationDefinitionMapper as DomainExplorationDefinitionToPresentationExplorationDefinitionMapper
import com.pelnono.presentation.model.ExplorationDefinition

class ExplorationDefinitionMapper(
    private val explorationDefinitionEntityAndChildrenToExplorationDefinitionMapper: ExplorationDefinitionEntityAndChildrenToExplorationDefinitionMapper,
    private val dataExplorationDefinitionToDomainExplorationDefinitionMapper: DataExplorationDefinitionToDomainExplorationDefinitionMapper,
    private val domainExplorationDefinitionToPresentationExplorationDefinitionMapper: DomainExplorationDefinitionToPresentationExplorationDefinitionMapper
) : Mapper<ExplorationDefinitionEntityAndChildren, ExplorationDefinition> {

    override fun map(input: ExplorationDefinitionEntityAndChildren): ExplorationDefinition {
        // The innermost call runs first. Its nullable result is forced with !!, so a null from the
        // entity mapper throws NullPointerException before the later mappers run.
        return domainExplorationDefinitionToPresentationExplorationDefinitionMapper.map(
            dataExplorationDefinitionToDomainExplorationDefinitionMapper.map(
                explorationDefinitionEntityAndChildrenToExplorationDefinitionMapper.map(input)!!
            )
        )
    }

}
