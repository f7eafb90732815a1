/*
 * Closed set of history failures, so an exhaustive when needs no else.
 */
package search.history

sealed class SearchHistoryError {
    object Empty : SearchHistoryError()
    object Unavailable : SearchHistoryError()
}
