/*
 * Mutable data record of a criteria hash with an optional query, tab and four optional numeric
 * ids.
 */
package app.data.entity

data class CriteriaEntity(
        var hash: String,
        var query: String?,
        var tab: String?,
        var groupId: Long?,
        var merchantId: Long?,
        var eventId: Long?,
        var userId: Long?
) {
    companion object {}
}
