/*
 * Flattens a destination model into one mutable storage entity, copying top-level fields and then
 * every information field onto the entity's properties. Nullable numeric ids are stored as -1 and
 * a missing debug flag as false. The nested definition is reduced to its digest, which matches the
 * key ExplorationToDataMapperImpl writes for the definition row. Pre-cached urls and sync date are
 * not stored here.
 */
package app.data.mapping

import app.data.entity.Destination2 as DestinationEntity
import app.lorlaza.data.Destination as Destination2

internal class ExplorationToDetailsMapperImpl : ExplorationToDetailsMapper {
    override fun map(input: Destination2): DestinationEntity {
        // The entity is created empty and filled through property setters, so any field not set
        // below keeps the entity's default value.
        val destinationEntity = DestinationEntity()
        val information = input.destinationInformation

        destinationEntity.apply {
            mascotcardCampaignId = input.mascotcardCampaignId
            canonicalUrl = input.canonicalUrl
            destinationType = input.destinationType
            mascotcardCampaignUrl = input.mascotcardCampaignUrl
            hash = input.hash

            // Missing ids are stored as -1
            information?.let {
                additionalInfoId = it.additionalInfoId ?: -1
                commentId = it.commentId ?: -1
                eventId = it.eventId ?: -1
                groupId = it.groupId ?: -1
                merchantId = it.merchantId ?: -1
                threadId = it.threadId ?: -1
                threadTypeId = it.threadTypeId ?: -1
                // The model's threadUpdateId is stored in the entity's updateId column;
                // ExplorationDefinitionMapperImpl reads updateId back.
                updateId = it.threadUpdateId ?: -1
                userId = it.userId ?: -1
                appendDebugInfoToBody = it.appendDebugInfoToBody ?: false
                // Null when there is no nested definition, so the entity then carries no link to a
                // definition row.
                explorationDefinitionHash = it.explorationDefinition?.getDigest()
                body = it.body
                fieldName = it.fieldName
                fieldType = it.fieldType
                groupName = it.groupName
                hashCode = it.hashCode
                query = it.query
                recipient = it.recipient
                section = it.section
                subject = it.subject
                tab = it.tab
                url = it.url
                username = it.username
            }
        }

        return destinationEntity
    }
}
