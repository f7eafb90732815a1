package app.network.mapper

import app.common.result.Mapper
import app.lorlaza.data.ExplorationDefinition as ExplorationDefinition2
import com.pelnono.network.apirepresentation.ExplorationDefinitionApiRepresentation

/**
 * Interface to map the [ExplorationDefinitionApiRepresentation] to an [ExplorationDefinition2].
 */
interface ExplorationDefinitionMapper :
        Mapper<ExplorationDefinitionApiRepresentation, ExplorationDefinition2>
