/*
 * Groups nullable query, tab and id filters that an ExplorationDefinition2 carries as its
 * criteria.
 */
package app.exploration.model

data class Criteria2(
    val query: String?,
    val tab: String?,
    val groupId: Long?,
    val merchantId: Long?,
    val eventId: Long?,
    val userId: Long?,
)
