/*
 * Rebuilds a destination model from a stored destination and its optional nested definition. The
 * flat entity columns are first gathered into a destination information object. The nested
 * definition, when present, is converted by the injected ExplorationCriteriaMapper. Entity and
 * model then go into the destination model. Pre-cached urls and sync date are passed as null
 * because the entity has no columns for them. ExplorationToStepsMapperImpl handles those two
 * values separately.
 */
package app.data.mapping

import app.lorlaza.data.Destination as Destination2
import app.lorlaza.data.DestinationInformation as DestinationInformation2
import app.search.suggestion.item.DestinationEntityAndChildren

internal class ExplorationDefinitionMapperImpl(
    private val explorationDefinitionEntityAndChildrenToExplorationDefinitionMapper: ExplorationCriteriaMapper
) : ExplorationDefinitionMapper {
    override fun map(input: DestinationEntityAndChildren): Destination2 {
        val destinationEntity = input.destinationEntity
        // Arguments are positional, so their order must match the information constructor. Moving
        // one entity column shifts every value after it into the wrong field.
        val destinationInformation = DestinationInformation2(
            destinationEntity.commentId,
            destinationEntity.eventId,
            destinationEntity.fieldName,
            destinationEntity.fieldType,
            destinationEntity.groupId,
            destinationEntity.groupName,
            destinationEntity.hashCode,
            destinationEntity.merchantId,
            destinationEntity.query,
            destinationEntity.section,
            destinationEntity.tab,
            destinationEntity.threadId,
            destinationEntity.threadTypeId,
            destinationEntity.updateId,
            destinationEntity.url,
            destinationEntity.username,
            destinationEntity.userId,
            destinationEntity.additionalInfoId,
            destinationEntity.recipient,
            destinationEntity.subject,
            destinationEntity.body,
            destinationEntity.appendDebugInfoToBody,
            input.explorationDefinitionEntityAndChildren?.let {
                // Runs only when the stored destination has a definition attached; otherwise the
                // information's definition is null.
                explorationDefinitionEntityAndChildrenToExplorationDefinitionMapper.map(it)
            }
        )

        // Pre-cached urls and sync date are not stored with the destination entity
        return Destination2(
            destinationEntity.hash,
            destinationEntity.destinationType,
            destinationInformation,
            destinationEntity.mascotcardCampaignId,
            destinationEntity.mascotcardCampaignUrl,
            null,
            destinationEntity.canonicalUrl,
            null
        )
    }
}
