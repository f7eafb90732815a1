/*
 * Produces the definition row for a destination, or null when the destination has no information
 * or no definition. The row stores the definition's own digest as its key. It links its children
 * through the top display's digest and the criteria's hash key.
 */
package app.data.mapping

import app.data.entity.ExplorationDefinitionEntity
import app.lorlaza.data.Destination as Destination2

internal class ExplorationToDataMapperImpl : ExplorationToDataMapper {
    override fun map(input: Destination2): ExplorationDefinitionEntity? {
        return input.destinationInformation?.explorationDefinition?.let {
            ExplorationDefinitionEntity(
                it.getDigest(),
                it.topDisplay.getDigest(),
                it.criteria.hashKey(),
                it.section
            )
        }
    }
}
