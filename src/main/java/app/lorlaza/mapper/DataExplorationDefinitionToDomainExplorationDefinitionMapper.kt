/*
 * Contract for converting a data ExplorationDefinition into domain ExplorationDefinition2 values.
 */
package app.lorlaza.mapper

import app.common.result.Mapper
import app.lorlaza.data.ExplorationDefinition

interface DataExplorationDefinitionToDomainExplorationDefinitionMapper :
    Mapper<ExplorationDefinition, app.exploration.model.ExplorationDefinition2>
