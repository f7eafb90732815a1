/*
 * Extracts the criteria row from a destination's nested definition. It returns null when
 * information, definition or criteria is missing. The row is keyed by the criteria's hash key, the
 * same value ExplorationToDataMapperImpl stores to link the definition to it.
 */
package app.data.mapping

import app.data.entity.CriteriaEntity
import app.lorlaza.data.Destination as Destination2

internal class ExplorationToItemMapperImpl : ExplorationToItemMapper {
    override fun map(input: Destination2): CriteriaEntity? {
        return input.destinationInformation
            ?.explorationDefinition
            ?.criteria
            ?.let {
                CriteriaEntity(
                    it.hashKey(),
                    it.query,
                    it.tab,
                    it.groupId,
                    it.merchantId,
                    it.eventId,
                    it.userId
                )
            }
    }
}
