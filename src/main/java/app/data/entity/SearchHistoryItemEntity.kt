/*
 * Mutable search history record with a millisecond timestamp, display and destination hashes, and
 * an optional analytics event hash.
 */
package app.data.entity

data class SearchHistoryItemEntity(
        var id: String,
        var dateInMillis: Long,
        var displayHash: String,
        var destinationHash: String,
        var onClickAnalyticsEventHash: String?
) {
    companion object {}
}
