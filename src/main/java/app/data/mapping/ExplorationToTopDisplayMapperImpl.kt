/*
 * Extracts the top display row from a destination's nested definition, keyed by the display's
 * digest. That digest is the one the definition row references. It returns null if any link on the
 * way is missing.
 */
package app.data.mapping

import app.data.entity.TopDisplayEntity
import app.lorlaza.data.Destination as Destination2

internal class ExplorationToTopDisplayMapperImpl : ExplorationToTopDisplayMapper {
    override fun map(input: Destination2): TopDisplayEntity? {
        return input.destinationInformation
            ?.explorationDefinition
            ?.topDisplay
            ?.let {
                TopDisplayEntity(it.getDigest(), it.title, it.imageUrl, it.template)
            }
    }
}
