/*
 * Immutable banner placement record with an optional time window and analytics id; query falls
 * back to the NO_SEARCH_QUERY marker when omitted.
 */
package app.data.entity

data class ListBannerEntity(
    val listId: String,
    val query: String = "NO_SEARCH_QUERY",
    val position: Int,
    val bannerHash: String,
    val startTime: Long?,
    val stopTime: Long?,
    val analyticsIdentifier: String?,
    val canBeHidden: Boolean)
