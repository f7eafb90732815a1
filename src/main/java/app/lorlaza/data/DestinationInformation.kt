/*
 * Carries optional destination parameters (ids, names, text fields, a URL and a nested
 * ExplorationDefinition) in one value object.
 */
package app.lorlaza.data

/**
 * Every property defaults to null, so callers pass only the fields they need, and data-class
 * equality compares every field, including the nested definition.
 */
data class DestinationInformation(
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
  val explorationDefinition: ExplorationDefinition? = null
)
