/*
 * Builds an ExplorationDefinition from its response form by passing the top display and the
 * criteria to two injected mappers and copying the section unchanged. DestinationInformationMapper
 * reaches this class through the ExplorationDefinitionMapper interface.
 */
package app.network.mapper

import app.lorlaza.data.ExplorationDefinition as ExplorationDefinition2
import com.pelnono.network.apirepresentation.ExplorationDefinitionApiRepresentation

/**
 * Class to map the [ExplorationDefinitionApiRepresentation] to an [ExplorationDefinition2].
 */
class ExplorationDefinitionMapperImpl(
    private val topDisplayApiRepresentationMapper: TopDisplayMapper,
    private val criteriaApiRepresentationMapper: CriteriaMapper
) : ExplorationDefinitionMapper {

    override fun map(
            input: ExplorationDefinitionApiRepresentation
    ): ExplorationDefinition2 =

            ExplorationDefinition2(
                    topDisplay = topDisplayApiRepresentationMapper.map(input.topDisplay),
                    criteria = criteriaApiRepresentationMapper.map(input.criteria),
                    section = input.section
            )
}
