/*
 * Copies destination information field by field into the presentation model. Only the nested
 * exploration definition is handed to the injected mapper, which in turn maps that definition's
 * top display and criteria.
 */
package app.presentation.mapper

import app.exploration.model.DestinationInformation2
import com.pelnono.presentation.model.DestinationInformation

class DestinationInformationMapperImpl(
    private val domainExplorationDefinitionToPresentationExplorationDefinitionMapper: ExplorationDefinitionMapper,
) : DestinationInformationMapper {

    /**
     * Every field except explorationDefinition passes through unchanged. A field added to either
     * type has to be wired in here by hand.
     */
    override fun map(input: DestinationInformation2): DestinationInformation =
        DestinationInformation(
            commentId = input.commentId,
            eventId = input.eventId,
            fieldName = input.fieldName,
            fieldType = input.fieldType,
            groupId = input.groupId,
            groupName = input.groupName,
            hash = input.hashCode,
            merchantId = input.merchantId,
            query = input.query,
            section = input.section,
            tab = input.tab,
            threadId = input.threadId,
            threadTypeId = input.threadTypeId,
            threadUpdateId = input.threadUpdateId,
            url = input.url,
            username = input.username,
            userId = input.userId,
            additionalInfoId = input.additionalInfoId,
            recipient = input.recipient,
            subject = input.subject,
            body = input.body,
            appendDebugInfoToBody = input.appendDebugInfoToBody,
            explorationDefinition = input.explorationDefinition?.let(domainExplorationDefinitionToPresentationExplorationDefinitionMapper::map),
        )
}
