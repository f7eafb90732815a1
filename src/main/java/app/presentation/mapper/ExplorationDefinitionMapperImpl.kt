/*
 * Builds the presentation exploration definition by handing top display and criteria to their own
 * mappers and copying the section unchanged.
 */
package app.presentation.mapper

import app.exploration.model.ExplorationDefinition2
import com.pelnono.presentation.model.ExplorationDefinition

class ExplorationDefinitionMapperImpl(
        private val domainTopDisplayToPresentationTopDisplayMapper: TopDisplayMapper,
        private val domainCriteriaToPresentationCriteriaMapper: CriteriaMapper,
) : ExplorationDefinitionMapper {

    override fun map(input: ExplorationDefinition2): ExplorationDefinition =
            ExplorationDefinition(
                    topDisplay = domainTopDisplayToPresentationTopDisplayMapper.map(input.topDisplay),
                    criteria = domainCriteriaToPresentationCriteriaMapper.map(input.criteria),
                    section = input.section,
            )
}
