/*
 * Converts a destination-information response into the app's DestinationInformation model, field
 * for field. Every scalar field is copied unchanged. Only the nested exploration definition takes
 * a further step, through the injected ExplorationDefinitionMapper. DestinationMapper calls this
 * class for the nested information of each destination.
 */
package app.network.mapper

import app.common.result.Mapper
import app.lorlaza.data.DestinationInformation as DestinationInformation2
import com.pelnono.network.apirepresentation.DestinationInformationApiRepresentation
import com.pelnono.network.apirepresentation.ExplorationDefinitionApiRepresentation

/**
 * The exploration definition mapper is typed as the ExplorationDefinitionMapper interface, so any
 * implementation of that interface can do the nested conversion.
 */
class DestinationInformationMapper(
        private val explorationDefinitionApiRepresentationMapper: ExplorationDefinitionMapper
) :
        Mapper<DestinationInformationApiRepresentation, DestinationInformation2> {

    /**
     * A null exploration definition stays null in the result, and the nested mapper is called only
     * when one is present.
     */
    override fun map(input: DestinationInformationApiRepresentation): DestinationInformation2 =
            DestinationInformation2(
                    commentId = input.commentId,
                    eventId = input.eventId,
                    fieldName = input.fieldName,
                    fieldType = input.fieldType,
                    groupId = input.groupId,
                    groupName = input.groupName,
                    hashCode = input.hashCode,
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
                    explorationDefinition = input.explorationDefinition?.let { explorationDefinitionApiRepresentation: ExplorationDefinitionApiRepresentation ->
                        explorationDefinitionApiRepresentationMapper.map(
                                explorationDefinitionApiRepresentation
                        )
                    }
            )
}
