/*
 * Converts a data-layer DestinationInformation into the domain DestinationInformation2 by copying
 * each scalar field under the same name and handing the nested explorationDefinition to the
 * injected exploration-definition mapper, which in turn maps its top display and criteria. A null
 * explorationDefinition stays null, and the nested mapper is not called for it.
 */
package app.lorlaza.mapper

import app.lorlaza.data.DestinationInformation

class DataDestinationInformationToDomainDestinationInformationMapperImpl(
    private val dataExplorationDefinitionToDomainExplorationDefinitionMapper: DataExplorationDefinitionToDomainExplorationDefinitionMapper
) : DataDestinationInformationToDomainDestinationInformationMapper {

    override fun map(input: DestinationInformation): app.exploration.model.DestinationInformation2 {
        return input.let {
            // Inside the explorationDefinition lambda below, the name input shadows the method
            // argument: it refers to the non-null ExplorationDefinition, not to the whole
            // DestinationInformation.
            app.exploration.model.DestinationInformation2(
                commentId = it.commentId,
                eventId = it.eventId,
                fieldName = it.fieldName,
                fieldType = it.fieldType,
                groupId = it.groupId,
                groupName = it.groupName,
                hashCode = it.hashCode,
                merchantId = it.merchantId,
                query = it.query,
                section = it.section,
                tab = it.tab,
                threadId = it.threadId,
                threadTypeId = it.threadTypeId,
                threadUpdateId = it.threadUpdateId,
                url = it.url,
                username = it.username,
                userId = it.userId,
                additionalInfoId = it.additionalInfoId,
                recipient = it.recipient,
                subject = it.subject,
                body = it.body,
                appendDebugInfoToBody = it.appendDebugInfoToBody,
                explorationDefinition = it.explorationDefinition
                    ?.let { input ->
                        dataExplorationDefinitionToDomainExplorationDefinitionMapper.map(
                            input
                        )
                    }
            )
        }
    }
}
