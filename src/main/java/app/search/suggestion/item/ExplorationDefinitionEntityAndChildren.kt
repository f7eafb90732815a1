/*
 * Bundles an ExplorationDefinitionEntity with its required children, and
 * DestinationEntityAndChildren holds this bundle as an optional part.
 */
package app.search.suggestion.item

import app.data.entity.ExplorationDefinitionEntity

data class ExplorationDefinitionEntityAndChildren(
    val explorationDefinitionEntity: ExplorationDefinitionEntity,
    val explorationDefinitionChildren: ExplorationDefinitionChildren
)
