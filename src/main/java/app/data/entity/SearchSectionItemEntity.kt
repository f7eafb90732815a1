/*
 * Mutable section item record with display and destination hashes and an optional analytics event
 * hash.
 */
package app.data.entity

data class SearchSectionItemEntity(
        var id: String,
        var displayHash: String,
        var destinationHash: String,
        var onClickAnalyticsEventHash: String?
) {
        companion object {}
}
