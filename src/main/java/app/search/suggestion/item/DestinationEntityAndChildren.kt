/*
 * Pairs a Destination2 with its optional exploration definition and that definition's children.
 */
package app.search.suggestion.item

import app.data.entity.Destination2

data class DestinationEntityAndChildren(
    val destinationEntity: Destination2,
    val explorationDefinitionEntityAndChildren: ExplorationDefinitionEntityAndChildren?
)
