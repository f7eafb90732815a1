package app.exploration.model

/**
 * A data class representing detailed information about a destination, which may include various identifiers,
 * names, and URLs associated with a destination such as a group, merchant, user, or thread.
 *
 * @property commentId The ID of the comment, if applicable.
 * @property eventId The ID of the event, if applicable.
 * @property fieldName The name of the field, if applicable.
 * @property fieldType The type of the field, if applicable.
 * @property groupId The ID of the group, if applicable.
 * @property groupName The name of the group, if applicable.
 * @property hashCode The hash associated with the destination, if applicable.
 * @property merchantId The ID of the merchant, if applicable.
 * @property query The query associated with the destination, if applicable.
 * @property section The section related to the destination, if applicable.
 * @property tab The tab related to the destination, if applicable.
 * @property threadId The ID of the thread, if applicable.
 * @property threadTypeId The type ID of the thread, if applicable.
 * @property threadUpdateId The ID of the thread update, if applicable.
 * @property url The URL of the destination, if applicable.
 * @property username The username associated with the destination, if applicable.
 * @property userId The ID of the user, if applicable.
 * @property additionalInfoId The ID for additional information, if applicable.
 * @property recipient The recipient.
 * @property subject The subject.
 * @property body The body.
 * @property appendDebugInfoToBody Append debug info to the body.
 * @property explorationDefinition The exploration definition, if applicable.
 */
data class DestinationInformation2(
    val commentId: Long? = null,
    val eventId: Long? = null,
    val fieldName: String? = null,
    val fieldType: String? = null,
    val groupId: Long? = null,
    val groupName: String? = null,
    val hashCode: String? = null,
    val merchantId: Long? = null,
    val query: String? = null,
    val section: String? = null,
    val tab: String? = null,
    val threadId: Long? = null,
    val threadTypeId: Long? = null,
    val threadUpdateId: Long? = null,
    val url: String? = null,
    val username: String? = null,
    val userId: Long? = null,
    val additionalInfoId: Long? = null,
    val recipient: String? = null,
    val subject: String? = null,
    val body: String? = null,
    val appendDebugInfoToBody: Boolean? = null,
    val explorationDefinition: ExplorationDefinition2? = null,
)
