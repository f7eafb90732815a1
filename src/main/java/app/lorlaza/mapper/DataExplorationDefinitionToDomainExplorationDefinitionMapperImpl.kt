/*
 * Builds the domain ExplorationDefinition2 by sending topDisplay and criteria through their own
 * injected mappers and copying section as it is.
 */
package app.lorlaza.mapper

import app.lorlaza.data.ExplorationDefinition

class DataExplorationDefinitionToDomainExplorationDefinitionMapperImpl(
    private val dataTopDisplayToDomainTopDisplayMapper: DataTopDisplayToDomainTopDisplayMapper,
    private val dataCriteriaToDomainCriteriaMapper: DataCriteriaToDomainCriteriaMapper
) : DataExplorationDefinitionToDomainExplorationDefinitionMapper {

    /**
     * Both nested mappers run on every call, topDisplay first and then criteria.
     */
    override fun map(input: ExplorationDefinition): app.exploration.model.ExplorationDefinition2 {
        return input.let {
            app.exploration.model.ExplorationDefinition2(
                topDisplay = dataTopDisplayToDomainTopDisplayMapper.map(it.topDisplay),
                criteria = dataCriteriaToDomainCriteriaMapper.map(it.criteria),
                section = it.section
            )
        }
    }
}
